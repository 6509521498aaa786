/*
 * Binds the assignment layout. Construction maps the inflated tree into a nine-slot array, hands
 * eight views to the parent's fields and keeps the root LinearLayout. A single dirty bit, set by
 * invalidateAll and cleared by executeBindings under the instance lock, is the only state, because
 * no view reads a variable.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class ActivityAssignmentBindingImpl extends ActivityAssignmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Each view id maps to its array slot: the status warning takes 1 and the report button 8, with
   * 0 left for the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_warning, 1);
    sViewsWithIds.put(R.id.app_bar, 2);
    sViewsWithIds.put(R.id.toolbar_layout, 3);
    sViewsWithIds.put(R.id.assignment_title, 4);
    sViewsWithIds.put(R.id.assignment_subtitle, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.assignment_detail_list, 7);
    sViewsWithIds.put(R.id.report_button, 8);
  }
  // views
  private final android.widget.LinearLayout mboundView0;

  public ActivityAssignmentBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 9 is the array size: the root plus eight id entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityAssignmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.google.android.material.appbar.AppBarLayout) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[7]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
      , (android.widget.Button) bindings[8]
      , (com.calmeno.mj_fleet.ui.views.StatusWarningView) bindings[1]
      , (androidx.appcompat.widget.Toolbar) bindings[6]
      , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x1 is the only bit; hasPendingBindings stays true until the next executeBindings.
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
    // No observed slots exist, so no field change ever needs a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the mask is all a pass does, which makes hasPendingBindings return false
    // afterwards.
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
