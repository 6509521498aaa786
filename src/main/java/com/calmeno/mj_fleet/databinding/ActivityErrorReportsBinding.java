/*
 * Holds the error list screen's toolbar, error count label and error list as final view fields,
 * set once by the constructor from views a subclass has already located, plus the bindable view
 * model that subclasses set and getViewModel returns.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of the sync error list: the error count and the list of error reports.
 */
public abstract class ActivityErrorReportsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView errorsContainerView;

  @NonNull
  public final TextView errorsCount;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Marked bindable so a change can be announced through notifyPropertyChanged; it stays null
   * until setViewModel runs.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityErrorReportsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView errorsContainerView, TextView errorsCount, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorsContainerView = errorsContainerView;
    this.errorsCount = errorsCount;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
