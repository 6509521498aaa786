package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

/**
 * Contains all views of this layout, bound using view binding.
 */
public final class ItemGroupHeaderCollapsableBinding implements ViewBinding {

  private final ConstraintLayout rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final ImageView down; // View with ID R.id.down
  public final TextView title; // View with ID R.id.title
  public final ImageView up; // View with ID R.id.up


  /**
   * Both arrow views, down and up, are bound, and neither is optional.
   */
  private ItemGroupHeaderCollapsableBinding(ConstraintLayout rootView, ImageView down,
      TextView title, ImageView up) {
    this.rootView = rootView;
    this.down = down;
    this.title = title;
    this.up = up;
  }

  @NonNull
  public static ItemGroupHeaderCollapsableBinding bind(@NonNull View view) {
    // The order is down, title, up. id is updated before each lookup so the error below names the
    // view that was not found.
    int id = R.id.down;
    ImageView down = ViewBindings.findChildViewById(view, id);
    if (down != null) {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title != null) {
        id = R.id.up;
        ImageView up = ViewBindings.findChildViewById(view, id);
        if (up != null) {
          return new ItemGroupHeaderCollapsableBinding((ConstraintLayout)view, down, title, up);
        }
      }
    }
    // Reached only when a view is missing. If two are missing, only the earlier one in the lookup
    // order is named.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name)); 
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }


}
