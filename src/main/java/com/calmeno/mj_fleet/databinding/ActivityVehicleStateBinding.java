/*
 * Bundles the toolbar, validate button and detail list of a vehicle-state layout with a view model
 * reference. The subclass supplies the three views once through the constructor; its setViewModel
 * writes the model and getViewModel reads it.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of a vehicle state report: the toolbar, the detail list and the validate button.
 */
public abstract class ActivityVehicleStateBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Button validateButton;

  @NonNull
  public final RecyclerView vehicleStateDetailList;

  /**
   * Null until setViewModel is called on the subclass.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The views are final, so they cannot be replaced after construction.
   */
  protected ActivityVehicleStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar toolbar, Button validateButton, RecyclerView vehicleStateDetailList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.validateButton = validateButton;
    this.vehicleStateDetailList = vehicleStateDetailList;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
