/*
 * Gives typed access to a travel-time row: a LinearLayout root with an arrow image and five
 * TextViews (count, duration, end, start and title). The static bind method resolves the six
 * children in that order and throws with the first absent child's resource name. Only a complete
 * match yields the immutable holder, so each public field always refers to a real view.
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

public final class ItemTravelTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so the arrow ID must sit on an ImageView or subclass for the cast in bind
   * to succeed.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView itemDuration;

  @NonNull
  public final TextView itemEndDateTime;

  @NonNull
  public final TextView itemStartDateTime;

  @NonNull
  public final TextView itemTitle;

  private ItemTravelTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView itemCount, @NonNull TextView itemDuration,
      @NonNull TextView itemEndDateTime, @NonNull TextView itemStartDateTime,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.itemCount = itemCount;
    this.itemDuration = itemDuration;
    this.itemEndDateTime = itemEndDateTime;
    this.itemStartDateTime = itemStartDateTime;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelTimeBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // The arrow is checked first, so a layout without it reports arrow even when every text view
      // is absent too.
      ImageView arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);
      if (arrow == null) {
        id = R.id.arrow;
        break missingId;
      }

      TextView itemCount = ViewBindings.findChildViewById(rootView, R.id.item_count);
      if (itemCount == null) {
        id = R.id.item_count;
        break missingId;
      }

      TextView itemDuration = ViewBindings.findChildViewById(rootView, R.id.item_duration);
      if (itemDuration == null) {
        id = R.id.item_duration;
        break missingId;
      }

      // End time is searched before start time. If both are absent, the error names
      // item_end_date_time.
      TextView itemEndDateTime = ViewBindings.findChildViewById(rootView, R.id.item_end_date_time);
      if (itemEndDateTime == null) {
        id = R.id.item_end_date_time;
        break missingId;
      }

      TextView itemStartDateTime = ViewBindings.findChildViewById(rootView, R.id.item_start_date_time);
      if (itemStartDateTime == null) {
        id = R.id.item_start_date_time;
        break missingId;
      }

      TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.item_title);
      if (itemTitle == null) {
        id = R.id.item_title;
        break missingId;
      }

      // All six children are non-null here, and the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemTravelTimeBinding((LinearLayout) rootView, arrow, itemCount, itemDuration,
          itemEndDateTime, itemStartDateTime, itemTitle);
    }
    // Only the first absent ID appears in the message, for example package:id/item_duration, and
    // later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
