/*
 * Groups the container, reference text and address text of an assignment work row with an
 * Assignment reference. bind attaches to an existing view of layout item_assignment_work instead
 * of inflating one, and the subclass's setAssignment stores the assignment that getAssignment
 * returns.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeno.mj_fleet.model.entities.Assignment;
import com.mj_fleet.positif.R;

/**
 * Row showing the work (marker) of an assignment: its reference and address.
 */
public abstract class ItemAssignmentWorkBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemRef;

  /**
   * Null until setAssignment is called; the subclass reads it when it fills the two text views.
   */
  @Bindable
  protected Assignment mAssignment;

  protected ItemAssignmentWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView itemAddress, TextView itemRef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.itemAddress = itemAddress;
    this.itemRef = itemRef;
  }

  public abstract void setAssignment(@Nullable Assignment assignment);

  @Nullable
  public Assignment getAssignment() {
    return mAssignment;
  }

  @NonNull
  public static ItemAssignmentWorkBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAssignmentWorkBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAssignmentWorkBinding)bind(component, view, R.layout.item_assignment_work);
  }
}
