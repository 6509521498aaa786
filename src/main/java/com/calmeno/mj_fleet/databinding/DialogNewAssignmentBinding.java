/*
 * Binds dialog_new_assignment, a LinearLayoutCompat root holding a title, a content text and three
 * MaterialButtons: button_cr, button_exploit and negative. inflate creates the tree and calls
 * bind, which resolves all five children by id. bind either returns them wrapped together or
 * throws a NullPointerException with the name of the first missing id. The public final fields are
 * the only handles this type gives to those views.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;

public final class DialogNewAssignmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton buttonCr;

  @NonNull
  public final MaterialButton buttonExploit;

  @NonNull
  public final TextView content;

  @NonNull
  public final MaterialButton negative;

  @NonNull
  public final TextView title;

  private DialogNewAssignmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton buttonCr, @NonNull MaterialButton buttonExploit,
      @NonNull TextView content, @NonNull MaterialButton negative, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonCr = buttonCr;
    this.buttonExploit = buttonExploit;
    this.content = content;
    this.negative = negative;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, so a true flag with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.dialog_new_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewAssignmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks up the view and breaks out on null. If button_exploit and title are
    // both missing, the message names button_exploit because it is checked first.
    missingId: {
      id = R.id.button_cr;
      MaterialButton buttonCr = ViewBindings.findChildViewById(rootView, id);
      if (buttonCr == null) {
        break missingId;
      }

      id = R.id.button_exploit;
      MaterialButton buttonExploit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExploit == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.negative;
      MaterialButton negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; any other root type throws
      // ClassCastException.
      return new DialogNewAssignmentBinding((LinearLayoutCompat) rootView, buttonCr, buttonExploit,
          content, negative, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so bind never yields a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
