/*
 * Holds the toolbar and list views of a vehicle-list layout, along with a view model reference. A
 * subclass passes the views in through the constructor and stores the model through its
 * setViewModel, which getViewModel then reads back.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of the vehicle list: the toolbar and the list.
 */
public abstract class ActivityVehicleListBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView vehiclesList;

  /**
   * Set by setViewModel in the subclass and null until then.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityVehicleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar toolbar, RecyclerView vehiclesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.vehiclesList = vehiclesList;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
