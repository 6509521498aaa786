/*
 * Holds typed references to the marker report screen's views: app bar, collapsing toolbar and
 * toolbar, a title text, a category MaterialButton, a StatusWarningView, a detail list, and delete
 * and validate buttons. There are no bindable variables. The constructor forwards the root and
 * local field count to ViewDataBinding and stores each view in a final field.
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
import com.google.android.material.button.MaterialButton;
import com.calmeno.mj_fleet.ui.views.StatusWarningView;

public abstract class ActivityReportMarkerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton category;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final StatusWarningView statusWarning;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final Button validateButton;

  /**
   * Parameters are stored unchanged, so a subclass must pass its views in this order. category and
   * deleteButton are both MaterialButtons, so swapping them would still type-check.
   */
  public ActivityReportMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MaterialButton category, MaterialButton deleteButton,
      RecyclerView detailList, StatusWarningView statusWarning, TextView title, Toolbar toolbar,
      CollapsingToolbarLayout toolbarLayout, Button validateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.category = category;
    this.deleteButton = deleteButton;
    this.detailList = detailList;
    this.statusWarning = statusWarning;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.validateButton = validateButton;
  }
}
