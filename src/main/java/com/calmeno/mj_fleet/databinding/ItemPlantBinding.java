/*
 * Gives typed access to a list item laid out as a LinearLayout that holds one title TextView. The
 * static bind method finds that child under a root view the caller has already inflated, then
 * wraps both in an immutable holder. If the child is absent, bind fails at once with the child's
 * resource name instead of returning a partial holder.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemPlantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTitle;

  private ItemPlantBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlantBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.item_title);
      if (itemTitle == null) {
        id = R.id.item_title;
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout, so a layout with a different root
      // type throws ClassCastException here even when item_title is present.
      return new ItemPlantBinding((LinearLayout) rootView, itemTitle);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/item_title,
    // so the message names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
