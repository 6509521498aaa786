package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Contains all views of this layout, bound using view binding.
 */
public final class ItemEmptyBinding implements ViewBinding {

  private final TextView rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final TextView title; // The root view itself


  private ItemEmptyBinding(TextView rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  /**
   * The layout root is itself the title TextView, so both fields hold the same object.
   */
  @NonNull
  public static ItemEmptyBinding bind(@NonNull View view) {
    // Casting null would succeed, so this check keeps a null view from being stored.
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    TextView rootView = (TextView) view;

    return new ItemEmptyBinding((TextView)view, rootView);
  }

  @Override
  public @NonNull TextView getRoot() {
    return rootView;
  }


}
