/*
 * Declares the diameter screen's views as final public fields: an app bar holding a collapsing
 * toolbar layout and toolbar, marker title and subtitle texts, a detail list and a validate
 * button. It also has a protected view model slot for the implementing subclass to assign. The
 * constructor passes the binding component, root and observed-field count up to ViewDataBinding,
 * then stores each view as given.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

public abstract class ActivityDiameterBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView diameterDetailList;

  @NonNull
  public final TextView markerSubtitle;

  @NonNull
  public final TextView markerTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final Button validateButton;

  protected MainViewModel mViewModel;

  public ActivityDiameterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView diameterDetailList, TextView markerSubtitle,
      TextView markerTitle, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout,
      Button validateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.diameterDetailList = diameterDetailList;
    this.markerSubtitle = markerSubtitle;
    this.markerTitle = markerTitle;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.validateButton = validateButton;
  }
}
