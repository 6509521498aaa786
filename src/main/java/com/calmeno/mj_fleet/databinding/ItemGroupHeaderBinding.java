/*
 * Wraps a group header row so callers reach its image, count text, progress bar and title without
 * repeated lookups. The static bind method is the only way to build an instance. It resolves each
 * child by ID under the given root and then hands them to the private constructor. getRoot returns
 * that same root.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

/**
 * Contains all views of this layout, bound using view binding.
 */
public final class ItemGroupHeaderBinding implements ViewBinding {

  /**
   * The same object passed to bind, cast to ConstraintLayout and handed back by getRoot.
   */
  private final ConstraintLayout rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final ImageView image; // View with ID R.id.image
  public final TextView itemCount; // View with ID R.id.item_count
  public final ProgressBar progress; // View with ID R.id.progress
  public final TextView title; // View with ID R.id.title


  private ItemGroupHeaderBinding(ConstraintLayout rootView, ImageView image, TextView itemCount,
      ProgressBar progress, TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.itemCount = itemCount;
    this.progress = progress;
    this.title = title;
  }

  @NonNull
  public static ItemGroupHeaderBinding bind(@NonNull View view) {
    // id always holds the ID being looked up, so when a lookup returns null, the fall-through
    // below reports exactly that ID.
    int id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(view, id);
    if (image != null) {
      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(view, id);
      if (itemCount != null) {
        id = R.id.progress;
        ProgressBar progress = ViewBindings.findChildViewById(view, id);
        if (progress != null) {
          id = R.id.title;
          TextView title = ViewBindings.findChildViewById(view, id);
          if (title != null) {
            // The root is cast here, after all four children were found; a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new ItemGroupHeaderBinding((ConstraintLayout)view, image, itemCount, progress,
                title);
          }
        }
      }
    }
    // Reached only when a lookup failed: if image and item_count resolve but progress does not, id
    // is R.id.progress and the exception names that resource.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name)); 
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }


}
