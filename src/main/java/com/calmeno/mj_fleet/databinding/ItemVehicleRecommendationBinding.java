/*
 * Gives typed access to the views of a recommendation row laid out in a ConstraintLayout: three
 * image views used as detail, up and down controls, plus a title and a count text. bind finds each
 * child by id in a fixed order, detailButton, downButton, item_title, textCount, upButton, and
 * throws a NullPointerException naming the first one that is absent. When all five are present, it
 * returns a binding in which no field is null. The caller wires clicks and text through these
 * fields.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemVehicleRecommendationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatImageView, so the layout's view with this id must be of that type or a
   * subtype; otherwise the lookup's generic result fails at assignment.
   */
  public final AppCompatImageView detailButton;

  public final AppCompatImageView downButton;

  public final TextView itemTitle;

  public final TextView textCount;

  public final AppCompatImageView upButton;

  private ItemVehicleRecommendationBinding(ConstraintLayout rootView,
      AppCompatImageView detailButton, AppCompatImageView downButton,
      TextView itemTitle, TextView textCount,
      AppCompatImageView upButton) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.downButton = downButton;
    this.itemTitle = itemTitle;
    this.textCount = textCount;
    this.upButton = upButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a ConstraintLayout passes every lookup but throws ClassCastException at the
   * final cast.
   */
  public static ItemVehicleRecommendationBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.detailButton;
      AppCompatImageView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.downButton;
      AppCompatImageView downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.upButton;
      AppCompatImageView upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      return new ItemVehicleRecommendationBinding((ConstraintLayout) rootView, detailButton,
          downButton, itemTitle, textCount, upButton);
    }
    // id still holds the value set just before the failed lookup, which is how the message names
    // the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
