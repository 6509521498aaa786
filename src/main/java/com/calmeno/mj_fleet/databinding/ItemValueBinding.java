/*
 * Holds direct references to the title and value text views of a row whose root is a LinearLayout,
 * so callers can set text without looking the views up again. bind is the only way to build an
 * instance: it looks up each child by id and either returns a complete binding or throws, so an
 * instance never holds a null view.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemValueBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView itemTitle;

  public final TextView itemValue;

  private ItemValueBinding(LinearLayout rootView, TextView itemTitle,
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
   * The root passed in must itself be the LinearLayout; if it is any other type, the cast on
   * return throws ClassCastException once both children are found.
   */
  public static ItemValueBinding bind(View rootView) {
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

      return new ItemValueBinding((LinearLayout) rootView, itemTitle, itemValue);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
