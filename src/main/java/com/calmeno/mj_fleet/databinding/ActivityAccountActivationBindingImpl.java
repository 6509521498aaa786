/*
 * Binds the account activation layout. Construction maps the inflated tree into an array of views,
 * passes nine of them to the parent's fields and keeps the root ConstraintLayout. A dirty-flag
 * mask, changed only under the instance lock, records pending work: invalidateAll sets it and
 * executeBindings clears it. No view reads the view model, so a binding pass does nothing else.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class ActivityAccountActivationBindingImpl extends ActivityAccountActivationBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its array slot; slot 0 holds the root, so the nine ids take slots 1 to 9.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.warning_message, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.account_activation_title, 4);
    sViewsWithIds.put(R.id.username_input_layout, 5);
    sViewsWithIds.put(R.id.field_username, 6);
    sViewsWithIds.put(R.id.activation_button, 7);
    sViewsWithIds.put(R.id.loader, 8);
    sViewsWithIds.put(R.id.loader_image, 9);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityAccountActivationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 10 is the array size: the root plus nine id entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityAccountActivationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[4]
      , (android.widget.Button) bindings[7]
      , (com.google.android.material.appbar.AppBarLayout) bindings[1]
      , (com.google.android.material.textfield.TextInputEditText) bindings[6]
      , (android.widget.FrameLayout) bindings[8]
      , (android.widget.ImageView) bindings[9]
      , (androidx.appcompat.widget.Toolbar) bindings[3]
      , (com.google.android.material.textfield.TextInputLayout) bindings[5]
      , (android.widget.TextView) bindings[2]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the root's tag and then calling setRootTag leaves this binding stored on the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag here; any nonzero mask makes hasPendingBindings return true until
        // executeBindings runs.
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (26 == variableId) {
      setViewModel((com.calmeno.mj_fleet.viewmodel.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(com.calmeno.mj_fleet.viewmodel.MainViewModel ViewModel) {
    // Only stores the model: no flag is set and no rebind is requested, because no binding
    // expression reads it.
    this.mViewModel = ViewModel;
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
}
