/*
 * View-binding for one break row. bind() looks up the count, start, end, duration and arrow views
 * under a given root and wraps them together with the root, which must be a LinearLayout. The
 * lookups run in a fixed order inside a labeled block, and the first one that returns null jumps
 * out to an exception naming that view's resource.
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
 * Row of one break: its number, start, end, duration and the edit arrow.
 */
public final class ItemBreakTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private ItemBreakTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView itemCount, @NonNull TextView itemDuration,
      @NonNull TextView itemEndDateTime, @NonNull TextView itemStartDateTime) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.itemCount = itemCount;
    this.itemDuration = itemDuration;
    this.itemEndDateTime = itemEndDateTime;
    this.itemStartDateTime = itemStartDateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBreakTimeBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that after a break it still holds the id of the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_start_date_time;
      TextView itemStartDateTime = ViewBindings.findChildViewById(rootView, id);
      if (itemStartDateTime == null) {
        break missingId;
      }

      id = R.id.item_end_date_time;
      TextView itemEndDateTime = ViewBindings.findChildViewById(rootView, id);
      if (itemEndDateTime == null) {
        break missingId;
      }

      id = R.id.item_duration;
      TextView itemDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemDuration == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout, even when all five
      // children were found.
      return new ItemBreakTimeBinding((LinearLayout) rootView, arrow, itemCount, itemDuration, itemEndDateTime, itemStartDateTime);
    }
    // getResourceName gives the package-qualified name; for example, a missing duration view is
    // reported by its full item_duration id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
