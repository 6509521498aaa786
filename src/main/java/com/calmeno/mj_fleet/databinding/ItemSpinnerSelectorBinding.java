/*
 * Gives typed access to a labelled dropdown row: a LinearLayout root that doubles as the content
 * container, plus a label TextView and a Spinner. The static bind method resolves the label first
 * and then the spinner. It throws with the first absent child's resource name, and otherwise
 * builds the immutable holder.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemSpinnerSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView rather than a separate child, because bind assigns the root
   * itself to it.
   */
  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final TextView label;

  @NonNull
  public final Spinner spinner;

  private ItemSpinnerSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContent, @NonNull TextView label, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.label = label;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerSelectorBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // Taking the root itself means this field can never be the missing view. Only label and
      // spinner can trigger the error.
      LinearLayout itemContent = (LinearLayout) rootView;

      // If label is absent, spinner is not searched and the error names label, even when spinner
      // is absent too.
      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }

      // The generic lookup casts to Spinner, so a different view type with this ID throws
      // ClassCastException instead of reaching the null branch.
      Spinner spinner = ViewBindings.findChildViewById(rootView, R.id.spinner);
      if (spinner == null) {
        id = R.id.spinner;
        break missingId;
      }

      return new ItemSpinnerSelectorBinding((LinearLayout) rootView, itemContent, label, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
