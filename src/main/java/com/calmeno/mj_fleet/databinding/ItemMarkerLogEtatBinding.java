/*
 * Binds a row made of a Material chip, an arrow image and a title text inside a ConstraintLayout.
 * bind resolves the three IDs in order and returns a new binding when all of them exist. Otherwise
 * it throws a NullPointerException naming the first missing ID. getRoot returns the view given to
 * bind.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.mj_fleet.positif.R;

/**
 * Contains all views of this layout, bound using view binding.
 */
public final class ItemMarkerLogEtatBinding implements ViewBinding {

  private final ConstraintLayout rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final Chip chip; // View with ID R.id.chip
  public final ImageView itemArrow; // View with ID R.id.item_arrow
  public final TextView itemTitle; // View with ID R.id.item_title


  private ItemMarkerLogEtatBinding(ConstraintLayout rootView, Chip chip, ImageView itemArrow,
      TextView itemTitle) {
    this.rootView = rootView;
    this.chip = chip;
    this.itemArrow = itemArrow;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemMarkerLogEtatBinding bind(@NonNull View view) {
    // The lookup order chip, item_arrow, item_title decides which ID is reported when more than
    // one is absent; with all three missing, the message names chip.
    int id = R.id.chip;
    Chip chip = ViewBindings.findChildViewById(view, id);
    if (chip != null) {
      id = R.id.item_arrow;
      ImageView itemArrow = ViewBindings.findChildViewById(view, id);
      if (itemArrow != null) {
        id = R.id.item_title;
        TextView itemTitle = ViewBindings.findChildViewById(view, id);
        if (itemTitle != null) {
          // The ConstraintLayout cast of the root happens only after all three children were
          // found.
          return new ItemMarkerLogEtatBinding((ConstraintLayout)view, chip, itemArrow, itemTitle);
        }
      }
    }
    // Reached only on failure, since every successful path returns inside the nested checks.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name)); 
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }


}
