/*
 * Binds an assignment work row and fills it. setAssignment stores an Assignment, sets bit 0x1 of a
 * dirty mask and requests a rebind; executeBindings then reads the assignment's marker and writes
 * its formatted reference and address into the two text views. invalidateAll sets bit 0x2 so that
 * the same update runs without a new assignment.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class ItemAssignmentWorkBindingImpl extends ItemAssignmentWorkBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With a null table, no view is looked up by id; mapBindings places the three views in slots 0
    // to 2.
    sViewsWithIds = null;
  }


  public ItemAssignmentWorkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemAssignmentWorkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the container, 1 the reference and 2 the address; the base constructor takes the
    // address before the reference, so slot 2 comes before slot 1.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.itemRef.setTag(null);
    this.itemAddress.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setAssignment((com.calmeno.mj_fleet.model.entities.Assignment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAssignment(@Nullable com.calmeno.mj_fleet.model.entities.Assignment Assignment) {
    this.mAssignment = Assignment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calmeno.mj_fleet.model.entities.Assignment assignment = mAssignment;
    com.calmeno.mj_fleet.model.entities.Marker assignmentMarker = null;
    java.lang.String assignmentMarkerFormattedRef = null;
    java.lang.String assignmentMarkerAddress = null;
    // The mask 0x3 covers both bits, so a new assignment (0x1) or a full invalidate (0x2) triggers
    // the update; after the constructor the mask is 0x2, so the first pass runs it.
    if ((dirtyFlags & 0x3L) != 0) {
      if (assignment != null) {
        assignmentMarker = assignment.getMarker();
      }
      // A null assignment or a null marker leaves both strings null, so both text views are set to
      // null instead of keeping their old text; for example, setAssignment(null) followed by a
      // pass blanks a row that showed another assignment.
      if (assignmentMarker != null) {
        assignmentMarkerFormattedRef = assignmentMarker.getFormattedRef();
        assignmentMarkerAddress = assignmentMarker.getAddress();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemRef, assignmentMarkerFormattedRef);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemAddress, assignmentMarkerAddress);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): assignment
      flag 1 (0x2L): null
  flag mapping end*/
}
