/*
 * Concrete binding for item_photo_picker with no variables. It maps the eight views of the
 * inflated tree into an array, reorders seven of them into the parent's constructor, and keeps the
 * root LinearLayout privately. A single dirty bit is set by invalidateAll and cleared by
 * executeBindings, which writes nothing to the views.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class ItemPhotoPickerBindingImpl extends ItemPhotoPickerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow layout position, with the root at 0: previous button 1, photos 2 to 5, next
    // button 6, add button 7. That gives mapBindings a count of 8.
    sViewsWithIds.put(R.id.button_previous, 1);
    sViewsWithIds.put(R.id.note_photo_1, 2);
    sViewsWithIds.put(R.id.note_photo_2, 3);
    sViewsWithIds.put(R.id.note_photo_3, 4);
    sViewsWithIds.put(R.id.note_photo_4, 5);
    sViewsWithIds.put(R.id.button_next, 6);
    sViewsWithIds.put(R.id.button_add_photo, 7);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public ItemPhotoPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ItemPhotoPickerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reorders the slots into the parent's parameter order: add (7), next (6), previous (1), then
    // photos 2 to 5.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (android.widget.ImageButton) bindings[6]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        );
    mboundView0 = (LinearLayout) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and requests a rebind, so hasPendingBindings is true until the
    // first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // With no variables, nothing is stored, and every id reports true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the dirty flag, since no view here is driven by an expression.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
