/*
 * Gives typed access to one button row of a dialog: a Button and a separator view inside a
 * LinearLayout root. inflate creates the row and passes its root to bind, which resolves both
 * children by id. bind throws if either child is absent, so a constructed binding always holds
 * both views.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class EnhancedDialogButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final View separator;

  private EnhancedDialogButtonItemBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull View separator) {
    this.rootView = rootView;
    this.button = button;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnhancedDialogButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnhancedDialogButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through addView only when asked; a null parent combined with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.enhanced_dialog_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnhancedDialogButtonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // button is looked up before separator, so if both are absent the error names button.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is typed as a plain View, so any widget carrying this id satisfies the lookup.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Assumes the row's root is a LinearLayout; another root type fails the cast with
      // ClassCastException.
      return new EnhancedDialogButtonItemBinding((LinearLayout) rootView, button, separator);
    }
    // id still holds whichever lookup failed; its resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
