/*
 * Binds dialog_input, a LinearLayout holding a title, a comment text, a divider, a top panel, a
 * Material text input layout and its edit field. inflate builds the tree and passes it to bind.
 * bind resolves the six views by id and returns them together, or throws a NullPointerException
 * naming the first one missing.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mj_fleet.positif.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertComment;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ImageView titleDivider;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final TextInputEditText valueInput;

  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull TextView alertComment,
      @NonNull TextView alertTitle, @NonNull TextInputLayout inputLayout,
      @NonNull ImageView titleDivider, @NonNull LinearLayout topPanel,
      @NonNull TextInputEditText valueInput) {
    this.rootView = rootView;
    this.alertComment = alertComment;
    this.alertTitle = alertTitle;
    this.inputLayout = inputLayout;
    this.titleDivider = titleDivider;
    this.topPanel = topPanel;
    this.valueInput = valueInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place getRoot() wherever it
    // is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params. addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, starting with alert_comment. id tracks the current lookup, so
    // the exception after the block names whichever view broke the chain first.
    missingId: {
      id = R.id.alert_comment;
      TextView alertComment = ViewBindings.findChildViewById(rootView, id);
      if (alertComment == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      ImageView titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.value_input;
      // valueInput and inputLayout are resolved through separate ids, and either one missing fails
      // the bind.
      TextInputEditText valueInput = ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new DialogInputBinding((LinearLayout) rootView, alertComment, alertTitle, inputLayout,
          titleDivider, topPanel, valueInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the package-qualified resource name. For
    // example, if the value_input lookup failed, that name is what follows the prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
