/*
 * Gives typed access to a text-entry row: a LinearLayout root with one TextInputEditText. The
 * static bind method finds the field under an already-inflated root. It throws with the field's
 * resource name if the field is absent, and otherwise wraps root and field in an immutable holder.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.mj_fleet.positif.R;

public final class ItemTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Material library's TextInputEditText, so a plain EditText with the text_content
   * ID would fail the cast in bind.
   */
  @NonNull
  public final TextInputEditText textContent;

  private ItemTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText textContent) {
    this.rootView = rootView;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextInputBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // The lookup is limited to the given root, so text_content IDs in other layouts do not
      // interfere.
      TextInputEditText textContent = ViewBindings.findChildViewById(rootView, R.id.text_content);
      if (textContent == null) {
        id = R.id.text_content;
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though the
      // field was found.
      return new ItemTextInputBinding((LinearLayout) rootView, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
