/*
 * Exposes five views of the markers list layout (app bar, count text, list, progress indicator and
 * toolbar) as public final fields, and keeps a protected MainViewModel for the subclass to set.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

public abstract class ActivityMarkersListBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final TextView markersCount;

  public final RecyclerView markersList;

  public final LinearProgressIndicator progressIndicator;

  public final Toolbar toolbar;

  /**
   * Null until the subclass setter assigns it.
   */
  protected MainViewModel mViewModel;

  /**
   * Views are stored as passed; the subclass sends a local field count of 0, so nothing is
   * observed.
   */
  public ActivityMarkersListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView markersCount, RecyclerView markersList,
      LinearProgressIndicator progressIndicator, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.markersCount = markersCount;
    this.markersList = markersList;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
  }
}
