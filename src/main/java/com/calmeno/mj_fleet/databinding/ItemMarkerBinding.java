/*
 * Binds a marker row laid out in a LinearLayout, exposing a more button and three text views for
 * count, title and value. bind looks up the four children in order and stops at the first one
 * missing, throwing a NullPointerException that names its resource. Otherwise it builds the
 * instance through the private constructor, which only stores the references.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

/**
 * Contains all views of this layout, bound using view binding.
 */
public final class ItemMarkerBinding implements ViewBinding {

  private final LinearLayout rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final ImageButton buttonMore; // View with ID R.id.button_more
  public final TextView itemCount; // View with ID R.id.item_count
  public final TextView itemTitle; // View with ID R.id.item_title
  public final TextView itemValue; // View with ID R.id.item_value


  private ItemMarkerBinding(LinearLayout rootView, ImageButton buttonMore, TextView itemCount,
      TextView itemTitle, TextView itemValue) {
    this.rootView = rootView;
    this.buttonMore = buttonMore;
    this.itemCount = itemCount;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
  }

  @NonNull
  public static ItemMarkerBinding bind(@NonNull View view) {
    // id tracks the lookup in progress; it is the value the error message reports if any check
    // below fails.
    int id = R.id.button_more;
    ImageButton buttonMore = ViewBindings.findChildViewById(view, id);
    if (buttonMore != null) {
      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(view, id);
      if (itemCount != null) {
        id = R.id.item_title;
        TextView itemTitle = ViewBindings.findChildViewById(view, id);
        if (itemTitle != null) {
          id = R.id.item_value;
          TextView itemValue = ViewBindings.findChildViewById(view, id);
          if (itemValue != null) {
            // The root is cast to LinearLayout only here, so a missing child is reported before a
            // wrong root type could raise ClassCastException.
            return new ItemMarkerBinding((LinearLayout)view, buttonMore, itemCount, itemTitle,
                itemValue);
          }
        }
      }
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name)); 
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }


}
