/*
 * Holds typed references to the views of the assignment layout. The subclass passes each view,
 * found in the inflated tree, to the constructor, which stores it once in a final field. Unlike
 * the account bindings, no model variable is declared.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calmeno.mj_fleet.ui.views.StatusWarningView;

public abstract class ActivityAssignmentBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  /**
   * Only the list's reference is held here; this binding sets no adapter or items on it.
   */
  public final RecyclerView assignmentDetailList;

  public final TextView assignmentSubtitle;

  public final TextView assignmentTitle;

  public final Button reportButton;

  public final StatusWarningView statusWarning;

  public final Toolbar toolbar;

  public final CollapsingToolbarLayout toolbarLayout;

  public ActivityAssignmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView assignmentDetailList, TextView assignmentSubtitle,
      TextView assignmentTitle, Button reportButton, StatusWarningView statusWarning,
      Toolbar toolbar, CollapsingToolbarLayout toolbarLayout) {
    // The parent gets the component, the root and the observed-slot count first; this layout's
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.assignmentDetailList = assignmentDetailList;
    this.assignmentSubtitle = assignmentSubtitle;
    this.assignmentTitle = assignmentTitle;
    this.reportButton = reportButton;
    this.statusWarning = statusWarning;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }
}
