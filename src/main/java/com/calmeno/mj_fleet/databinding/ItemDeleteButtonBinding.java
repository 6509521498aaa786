package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Contains all views of this layout, bound using view binding.
 */
public final class ItemDeleteButtonBinding implements ViewBinding {

  private final MaterialButton rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final MaterialButton button; // The root view itself


  private ItemDeleteButtonBinding(MaterialButton rootView, MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  /**
   * The layout is a single button, so no children are looked up. rootView and button are the same
   * object.
   */
  @NonNull
  public static ItemDeleteButtonBinding bind(@NonNull View view) {
    // Casting null succeeds in Java, so without this check a null view would be stored in both
    // fields.
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a MaterialButton.
    MaterialButton rootView = (MaterialButton) view;

    return new ItemDeleteButtonBinding((MaterialButton)view, rootView);
  }

  @Override
  public @NonNull MaterialButton getRoot() {
    return rootView;
  }


}
