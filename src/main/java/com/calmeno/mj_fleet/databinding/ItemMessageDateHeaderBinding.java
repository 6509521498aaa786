package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

/**
 * Contains all views of this layout, bound using view binding.
 */
public final class ItemMessageDateHeaderBinding implements ViewBinding {

  /**
   * The root FrameLayout, returned unchanged by getRoot.
   */
  private final FrameLayout rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final TextView title; // View with ID R.id.title


  private ItemMessageDateHeaderBinding(FrameLayout rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public static ItemMessageDateHeaderBinding bind(@NonNull View view) {
    // title is the only required child. A missing title fails here with its resource name instead
    // of yielding a binding with a null field.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(view, id);
    if (title == null) {
      String name = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name)); 
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new ItemMessageDateHeaderBinding((FrameLayout)view, title);
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }


}
