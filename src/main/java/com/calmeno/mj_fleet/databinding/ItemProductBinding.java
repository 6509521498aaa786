/*
 * Gives typed access to a product-style row: a LinearLayout root with count, subtitle and title
 * TextViews. The static bind method looks up the three children in a fixed order, stops at the
 * first one that is absent, and reports it by resource name. Only when all three are found does it
 * build the immutable holder that callers read through its public fields and getRoot.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final TextView itemTitle;

  private ItemProductBinding(@NonNull LinearLayout rootView, @NonNull TextView itemCount,
      @NonNull TextView itemSubtitle, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemCount = itemCount;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // The lookups run as count, subtitle, title, and the first gap wins. If item_subtitle is
      // absent, item_count has already been found, item_title is never searched, and the error
      // names item_subtitle.
      TextView itemCount = ViewBindings.findChildViewById(rootView, R.id.item_count);
      if (itemCount == null) {
        id = R.id.item_count;
        break missingId;
      }

      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, R.id.item_subtitle);
      if (itemSubtitle == null) {
        id = R.id.item_subtitle;
        break missingId;
      }

      TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.item_title);
      if (itemTitle == null) {
        id = R.id.item_title;
        break missingId;
      }

      // Each argument has passed its null check above, which keeps the @NonNull fields true. The
      // root cast to LinearLayout can still fail separately with ClassCastException.
      return new ItemProductBinding((LinearLayout) rootView, itemCount, itemSubtitle, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
