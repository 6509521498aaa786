/*
 * Gives typed access to the views of a dialog announcing a finished vehicle declaration: content
 * text, an image, a single positive button and a title under a ConstraintLayout root. Inflation
 * always goes through bind, which resolves the four required views by id. If any of them is
 * absent, bind throws naming the first missing one, so a returned binding never holds a null view.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;

public final class DialogVehiculeDeclarationCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton positive;

  @NonNull
  public final TextView title;

  private DialogVehiculeDeclarationCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull ImageView imageView, @NonNull MaterialButton positive,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.imageView = imageView;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVehiculeDeclarationCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is not attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVehiculeDeclarationCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by an explicit addView after inflating, so bind always gets the
    // layout's own root; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_vehicule_declaration_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVehiculeDeclarationCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are checked in the order content, imageView, positive, title; the first null result
    // exits the block with id still holding that view's id.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.positive;
      MaterialButton positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup succeeded; the root is cast to ConstraintLayout, so a layout with another
      // root type throws ClassCastException here.
      return new DialogVehiculeDeclarationCompleteBinding((ConstraintLayout) rootView, content,
          imageView, positive, title);
    }
    // getResourceName converts the failing numeric id into its resource name so the exception
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
