/*
 * Wraps a spacer row whose root FrameLayout is itself the only view of interest. The static bind
 * method does no child lookup at all.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSpacerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout spacerLayout;

  private ItemSpacerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout spacerLayout) {
    this.rootView = rootView;
    this.spacerLayout = spacerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so this explicit check makes a
    // null root fail with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // The root is the spacer, so spacerLayout and getRoot return the same FrameLayout object.
    FrameLayout spacerLayout = (FrameLayout) rootView;
    return new ItemSpacerBinding((FrameLayout) rootView, spacerLayout);
  }
}
