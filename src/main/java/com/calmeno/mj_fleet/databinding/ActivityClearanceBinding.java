/*
 * Holds the clearance screen's app bar, detail list and toolbar as final public fields, plus a
 * protected view model slot that the implementing subclass assigns. The constructor forwards the
 * binding component, root and observed-field count to ViewDataBinding, then stores the views.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

public abstract class ActivityClearanceBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView clearanceDetailList;

  @NonNull
  public final Toolbar toolbar;

  protected MainViewModel mViewModel;

  public ActivityClearanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView clearanceDetailList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clearanceDetailList = clearanceDetailList;
    this.toolbar = toolbar;
  }
}
