/*
 * Binds the assignments filter layout. Construction maps the inflated tree into a seven-slot
 * array, passes six views to the parent's fields and keeps the root ConstraintLayout. A one-bit
 * dirty mask under the instance lock is the only state: invalidateAll sets it and executeBindings
 * clears it, because no view reads a variable.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class ActivityAssignmentsFiltersBindingImpl extends ActivityAssignmentsFiltersBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Each id maps to its array slot, from 1 for the app bar to 6 for the validate button; slot 0 is
   * the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.switch_button, 3);
    sViewsWithIds.put(R.id.arrow_right_button, 4);
    sViewsWithIds.put(R.id.sumup, 5);
    sViewsWithIds.put(R.id.validate_button, 6);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityAssignmentsFiltersBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 7 is the array size: the root plus six id entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityAssignmentsFiltersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.google.android.material.appbar.AppBarLayout) bindings[1]
      , (android.widget.ImageButton) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (com.google.android.material.materialswitch.MaterialSwitch) bindings[3]
      , (androidx.appcompat.widget.Toolbar) bindings[2]
      , (android.widget.Button) bindings[6]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag; setRootTag then stores this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; replacing the all-ones start value with it still leaves a pass
        // pending.
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
