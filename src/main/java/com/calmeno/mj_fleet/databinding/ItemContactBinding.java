/*
 * View-binding for a contact row. bind() finds the title text and then the check mark under the
 * root and wraps both with the root cast to LinearLayout. Either view missing ends in a
 * NullPointerException naming the resource id of the first one not found.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

/**
 * Row of one contact, with a check mark when selected.
 */
public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView itemTitle;

  private ItemContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkMark,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // A missing check mark fails the whole bind, so every layout bound through this class must
      // contain it, whatever the selection state.
      id = R.id.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      return new ItemContactBinding((LinearLayout) rootView, checkMark, itemTitle);
    }
    // id holds either check_mark or item_title, depending on which lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
