/*
 * Holds typed references to the checkpoint report screen's views: app bar, toolbar, a detail list,
 * and delete and validate MaterialButtons. It also declares bindable Assignment and MainViewModel
 * fields. The constructor forwards the root and local field count to ViewDataBinding and stores
 * each view. No setters or getters are declared here, so the two variables are set through a
 * subclass or its setVariable.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.calmeno.mj_fleet.model.entities.Assignment;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

public abstract class ActivityReportCheckpointBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView checkpointDetailList;

  @NonNull
  public final MaterialButton reportCheckpointDeleteButton;

  @NonNull
  public final MaterialButton reportCheckpointValidateButton;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected Assignment mAssignment;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The two MaterialButton parameters are adjacent and share a type, so their order must match the
   * subclass's arguments exactly.
   */
  public ActivityReportCheckpointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, RecyclerView checkpointDetailList,
      MaterialButton reportCheckpointDeleteButton, MaterialButton reportCheckpointValidateButton,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.checkpointDetailList = checkpointDetailList;
    this.reportCheckpointDeleteButton = reportCheckpointDeleteButton;
    this.reportCheckpointValidateButton = reportCheckpointValidateButton;
    this.toolbar = toolbar;
  }
}
