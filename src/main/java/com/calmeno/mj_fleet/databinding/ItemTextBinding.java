/*
 * Gives typed access to a title-and-value row: a LinearLayout root with two TextViews. The static
 * bind method finds the title first and then the value. It throws with the first absent child's
 * resource name, and otherwise wraps the three views in an immutable holder.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemValue;

  private ItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTitle,
      @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // The title is checked first, so a layout lacking both IDs reports item_title, and
      // item_value is only searched once the title is found.
      TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.item_title);
      if (itemTitle == null) {
        id = R.id.item_title;
        break missingId;
      }

      TextView itemValue = ViewBindings.findChildViewById(rootView, R.id.item_value);
      if (itemValue == null) {
        id = R.id.item_value;
        break missingId;
      }

      // Both children are non-null here. The cast still requires a LinearLayout root, or it throws
      // ClassCastException.
      return new ItemTextBinding((LinearLayout) rootView, itemTitle, itemValue);
    }
    // The numeric ID becomes a name of the form package:id/item_value, which makes the message
    // point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
