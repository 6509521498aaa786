/*
 * Declares the checkpoint inspection screen's views as final public fields, plus view model and
 * assignment slots that the implementing subclass fills through its setters. The constructor
 * forwards the binding component, root and observed-field count to ViewDataBinding, then stores
 * each view as given.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.calmeno.mj_fleet.model.entities.Assignment;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

public abstract class ActivityCheckpointInspectionBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView inspectionDetailList;

  @NonNull
  public final TextView inspectionType;

  @NonNull
  public final MaterialButton reportCheckpointValidateButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is protected so the subclass's setter can assign it. It is null until that setter runs.
   */
  protected MainViewModel mViewModel;

  /**
   * This is also assigned only by the subclass's setter, and it is null before then.
   */
  protected Assignment mAssignment;

  public ActivityCheckpointInspectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, RecyclerView inspectionDetailList,
      TextView inspectionType, MaterialButton reportCheckpointValidateButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.inspectionDetailList = inspectionDetailList;
    this.inspectionType = inspectionType;
    this.reportCheckpointValidateButton = reportCheckpointValidateButton;
    this.toolbar = toolbar;
  }
}
