/*
 * Holds typed references to the report screen's views: app bar, collapsing toolbar and toolbar, an
 * image, title and subtitle texts, a detail list, two buttons and a StatusWarningView. It also
 * declares three bindable variables: an Assignment, a title string and a MainViewModel. The
 * constructor passes the root and local field count up to ViewDataBinding and then stores each
 * view. Subclasses implement setTitle and setAssignment, and the getters return the protected
 * fields. No setter for the view model is declared here.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calmeno.mj_fleet.model.entities.Assignment;
import com.calmeno.mj_fleet.ui.views.StatusWarningView;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

public abstract class ActivityReportBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button newAssignmentButton;

  @NonNull
  public final Button reportButton;

  @NonNull
  public final RecyclerView reportDetailList;

  @NonNull
  public final ImageView reportImage;

  @NonNull
  public final TextView reportSubTitle;

  @NonNull
  public final TextView reportTitle;

  @NonNull
  public final StatusWarningView statusWarning;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @Bindable
  protected Assignment mAssignment;

  @Bindable
  protected String mTitle;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Parameters are stored unchanged, so a subclass must pass its views in this exact order.
   * Several parameters share a type, such as the two Buttons and the two TextViews, so a swapped
   * argument would still type-check.
   */
  public ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button newAssignmentButton, Button reportButton,
      RecyclerView reportDetailList, ImageView reportImage, TextView reportSubTitle,
      TextView reportTitle, StatusWarningView statusWarning, Toolbar toolbar,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.newAssignmentButton = newAssignmentButton;
    this.reportButton = reportButton;
    this.reportDetailList = reportDetailList;
    this.reportImage = reportImage;
    this.reportSubTitle = reportSubTitle;
    this.reportTitle = reportTitle;
    this.statusWarning = statusWarning;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Abstract so each subclass decides how a new title reaches the views; getTitle only returns
   * mTitle.
   */
  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  public abstract void setAssignment(Assignment assignment);

  public Assignment getAssignment() {
    return mAssignment;
  }
}
