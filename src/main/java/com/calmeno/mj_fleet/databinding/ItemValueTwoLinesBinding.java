/*
 * Holds the title and value text views of a two-line row whose root is a LinearLayout, found once
 * so that callers can fill them directly. bind looks each child up by id in a fixed order and
 * returns a binding only when both exist; otherwise it throws with the resource name of the first
 * missing one.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemValueTwoLinesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView itemTitle;

  public final TextView itemValue;

  private ItemValueTwoLinesBinding(LinearLayout rootView, TextView itemTitle,
      TextView itemValue) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only works on the layout's own root view, because the result casts rootView to LinearLayout.
   */
  public static ItemValueTwoLinesBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      return new ItemValueTwoLinesBinding((LinearLayout) rootView, itemTitle, itemValue);
    }
    // Resolving the name only happens on failure, so a successful bind never touches resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
