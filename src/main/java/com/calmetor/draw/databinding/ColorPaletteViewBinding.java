/*
 * Holds typed references to the seven color swatch images of the palette layout, found by id under
 * a LinearLayout root. bind is the only way to create one, and ActivityDrawingBinding.bind calls
 * it for the palette included in the drawing screen. The caller must supply an already inflated
 * view. The result keeps only final references and no other state.
 */
package com.calmetor.draw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmetor.draw.R$id;

public final class ColorPaletteViewBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the given view to LinearLayout, so the
   * palette's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageColorBlack;

  @NonNull
  public final ImageView imageColorBlue;

  @NonNull
  public final ImageView imageColorBrown;

  @NonNull
  public final ImageView imageColorGreen;

  @NonNull
  public final ImageView imageColorPink;

  @NonNull
  public final ImageView imageColorRed;

  @NonNull
  public final ImageView imageColorYellow;

  /**
   * Private so instances exist only after bind has found all seven images.
   */
  private ColorPaletteViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageColorBlack, @NonNull ImageView imageColorBlue,
      @NonNull ImageView imageColorBrown, @NonNull ImageView imageColorGreen,
      @NonNull ImageView imageColorPink, @NonNull ImageView imageColorRed,
      @NonNull ImageView imageColorYellow) {
    this.rootView = rootView;
    this.imageColorBlack = imageColorBlack;
    this.imageColorBlue = imageColorBlue;
    this.imageColorBrown = imageColorBrown;
    this.imageColorGreen = imageColorGreen;
    this.imageColorPink = imageColorPink;
    this.imageColorRed = imageColorRed;
    this.imageColorYellow = imageColorYellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPaletteViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out here with id left at the failing image's id. For example, a palette
    // lacking image_color_green gets past black, blue and brown, then jumps to the throw with id
    // set to R$id.image_color_green.
    missingId: {
      id = R$id.image_color_black;
      ImageView imageColorBlack = ViewBindings.findChildViewById(rootView, id);
      if (imageColorBlack == null) {
        break missingId;
      }

      id = R$id.image_color_blue;
      ImageView imageColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (imageColorBlue == null) {
        break missingId;
      }

      id = R$id.image_color_brown;
      ImageView imageColorBrown = ViewBindings.findChildViewById(rootView, id);
      if (imageColorBrown == null) {
        break missingId;
      }

      id = R$id.image_color_green;
      ImageView imageColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (imageColorGreen == null) {
        break missingId;
      }

      id = R$id.image_color_pink;
      ImageView imageColorPink = ViewBindings.findChildViewById(rootView, id);
      if (imageColorPink == null) {
        break missingId;
      }

      id = R$id.image_color_red;
      ImageView imageColorRed = ViewBindings.findChildViewById(rootView, id);
      if (imageColorRed == null) {
        break missingId;
      }

      id = R$id.image_color_yellow;
      ImageView imageColorYellow = ViewBindings.findChildViewById(rootView, id);
      if (imageColorYellow == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ColorPaletteViewBinding((LinearLayout) rootView, imageColorBlack, imageColorBlue,
          imageColorBrown, imageColorGreen, imageColorPink, imageColorRed, imageColorYellow);
    }
    // Reports the missing image's resource name in a NullPointerException, so a palette with a gap
    // fails at bind time rather than later on field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
