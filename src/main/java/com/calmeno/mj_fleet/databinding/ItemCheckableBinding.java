/*
 * View-binding for a row with a title and a check mark. bind() looks up the title first and then
 * the check mark under the root, and it wraps both with the root cast to LinearLayout. The first
 * lookup that fails stops the search and raises a NullPointerException carrying that view's
 * resource name.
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
 * Row with a title and a check mark.
 */
public final class ItemCheckableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView title;

  private ItemCheckableBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkMark,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckableBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked first, so when both views are missing the exception names the title id.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      // The constructor takes checkMark before title, the reverse of the lookup order.
      return new ItemCheckableBinding((LinearLayout) rootView, checkMark, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
