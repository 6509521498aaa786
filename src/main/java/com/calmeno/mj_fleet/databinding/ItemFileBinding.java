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
public final class ItemFileBinding implements ViewBinding {

  private final ConstraintLayout rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final ImageView iconFile; // View with ID R.id.icon_file
  /**
   * This is the same object as rootView, exposed under the layout's own name.
   */
  public final ConstraintLayout itemContent; // The root view itself
  public final View separator; // View with ID R.id.separator
  public final TextView subtitle; // View with ID R.id.subtitle
  public final TextView title; // View with ID R.id.title


  private ItemFileBinding(ConstraintLayout rootView, ImageView iconFile,
      ConstraintLayout itemContent, View separator, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.iconFile = iconFile;
    this.itemContent = itemContent;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View view) {
    // Find all views
    int id = R.id.icon_file;
    // Lookups run in a fixed order (icon_file, separator, subtitle, title) and stop at the first
    // missing view. id tracks that view for the error message.
    ImageView iconFile = ViewBindings.findChildViewById(view, id);
    if (iconFile != null) {
      // This cast runs after icon_file is found but before the other lookups. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, not with a missing-view
      // error.
      ConstraintLayout itemContent = (ConstraintLayout)view;
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(view, id);
      if (separator != null) {
        id = R.id.subtitle;
        TextView subtitle = ViewBindings.findChildViewById(view, id);
        if (subtitle != null) {
          id = R.id.title;
          TextView title = ViewBindings.findChildViewById(view, id);
          if (title != null) {
            return new ItemFileBinding((ConstraintLayout)view, iconFile, itemContent, separator, subtitle,
                title);
          }
        }
      }
    }
    // Reached when any lookup returned null. id still holds that view's ID, so the message names
    // the first view that was missing.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name)); 
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }


}
