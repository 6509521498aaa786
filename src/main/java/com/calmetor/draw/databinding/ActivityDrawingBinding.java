/*
 * Wraps the view tree of the drawing screen layout and exposes its named children as fifteen typed
 * public fields, one of which is itself a nested binding for the color palette. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks up every child by id under
 * that root and hands the palette subtree to ColorPaletteViewBinding.bind. Only when every lookup
 * succeeds does it call the private constructor. The binding holds nothing but these final
 * references, and a missing child makes bind throw rather than return a partial binding.
 */
package com.calmetor.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmetor.draw.R$id;
import com.calmetor.draw.R$layout;
import com.calmetor.draw.widget.CircleView;
import com.calmetor.draw.widget.DrawView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityDrawingBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the given view to ConstraintLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleView circleViewOpacity;

  @NonNull
  public final CircleView circleViewWidth;

  /**
   * A binding rather than a view: it is built by ColorPaletteViewBinding.bind from the child found
   * under draw_color_palette, so its image fields are ready as soon as this binding exists.
   */
  @NonNull
  public final ColorPaletteViewBinding drawColorPalette;

  @NonNull
  public final ConstraintLayout drawTools;

  @NonNull
  public final DrawView drawView;

  @NonNull
  public final FloatingActionButton fabSendDrawing;

  @NonNull
  public final ImageView imageCloseDrawing;

  @NonNull
  public final ImageView imageDrawColor;

  @NonNull
  public final ImageView imageDrawEraser;

  @NonNull
  public final ImageView imageDrawOpacity;

  @NonNull
  public final ImageView imageDrawRedo;

  @NonNull
  public final ImageView imageDrawUndo;

  @NonNull
  public final ImageView imageDrawWidth;

  @NonNull
  public final SeekBar seekBarOpacity;

  @NonNull
  public final SeekBar seekBarWidth;

  /**
   * Private so every instance comes from bind, which has already found each argument before any
   * field is set.
   */
  private ActivityDrawingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleView circleViewOpacity, @NonNull CircleView circleViewWidth,
      @NonNull ColorPaletteViewBinding drawColorPalette, @NonNull ConstraintLayout drawTools,
      @NonNull DrawView drawView, @NonNull FloatingActionButton fabSendDrawing,
      @NonNull ImageView imageCloseDrawing, @NonNull ImageView imageDrawColor,
      @NonNull ImageView imageDrawEraser, @NonNull ImageView imageDrawOpacity,
      @NonNull ImageView imageDrawRedo, @NonNull ImageView imageDrawUndo,
      @NonNull ImageView imageDrawWidth, @NonNull SeekBar seekBarOpacity,
      @NonNull SeekBar seekBarWidth) {
    this.rootView = rootView;
    this.circleViewOpacity = circleViewOpacity;
    this.circleViewWidth = circleViewWidth;
    this.drawColorPalette = drawColorPalette;
    this.drawTools = drawTools;
    this.drawView = drawView;
    this.fabSendDrawing = fabSendDrawing;
    this.imageCloseDrawing = imageCloseDrawing;
    this.imageDrawColor = imageDrawColor;
    this.imageDrawEraser = imageDrawEraser;
    this.imageDrawOpacity = imageDrawOpacity;
    this.imageDrawRedo = imageDrawRedo;
    this.imageDrawUndo = imageDrawUndo;
    this.imageDrawWidth = imageDrawWidth;
    this.seekBarOpacity = seekBarOpacity;
    this.seekBarWidth = seekBarWidth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to derive layout params from, so the root is not
   * attached anywhere until the caller adds it.
   */
  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the inflater build layout params
    // from the parent while still returning the layout's own root, which bind needs to search
    // from.
    View root = inflater.inflate(R$layout.activity_drawing, parent, false);
    // Attaching is done by hand after inflation; passing true with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out of this labeled block and skips the return, so control falls to the
    // error path with id still holding the id that failed. For example, if draw_view is absent,
    // the first four lookups succeed and id ends as R$id.draw_view.
    missingId: {
      id = R$id.circle_view_opacity;
      CircleView circleViewOpacity = ViewBindings.findChildViewById(rootView, id);
      if (circleViewOpacity == null) {
        break missingId;
      }

      id = R$id.circle_view_width;
      CircleView circleViewWidth = ViewBindings.findChildViewById(rootView, id);
      if (circleViewWidth == null) {
        break missingId;
      }

      // Fetched as a plain View because it is handed to its own binding below rather than stored
      // directly.
      id = R$id.draw_color_palette;
      View drawColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (drawColorPalette == null) {
        break missingId;
      }
      // This call can itself throw for a missing palette child, before the remaining children here
      // are looked up.
      ColorPaletteViewBinding binddrawColorPalette = ColorPaletteViewBinding.bind(drawColorPalette);

      id = R$id.draw_tools;
      ConstraintLayout drawTools = ViewBindings.findChildViewById(rootView, id);
      if (drawTools == null) {
        break missingId;
      }

      id = R$id.draw_view;
      DrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R$id.fab_send_drawing;
      FloatingActionButton fabSendDrawing = ViewBindings.findChildViewById(rootView, id);
      if (fabSendDrawing == null) {
        break missingId;
      }

      id = R$id.image_close_drawing;
      ImageView imageCloseDrawing = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseDrawing == null) {
        break missingId;
      }

      id = R$id.image_draw_color;
      ImageView imageDrawColor = ViewBindings.findChildViewById(rootView, id);
      if (imageDrawColor == null) {
        break missingId;
      }

      id = R$id.image_draw_eraser;
      ImageView imageDrawEraser = ViewBindings.findChildViewById(rootView, id);
      if (imageDrawEraser == null) {
        break missingId;
      }

      id = R$id.image_draw_opacity;
      ImageView imageDrawOpacity = ViewBindings.findChildViewById(rootView, id);
      if (imageDrawOpacity == null) {
        break missingId;
      }

      id = R$id.image_draw_redo;
      ImageView imageDrawRedo = ViewBindings.findChildViewById(rootView, id);
      if (imageDrawRedo == null) {
        break missingId;
      }

      id = R$id.image_draw_undo;
      ImageView imageDrawUndo = ViewBindings.findChildViewById(rootView, id);
      if (imageDrawUndo == null) {
        break missingId;
      }

      id = R$id.image_draw_width;
      ImageView imageDrawWidth = ViewBindings.findChildViewById(rootView, id);
      if (imageDrawWidth == null) {
        break missingId;
      }

      id = R$id.seekBar_opacity;
      SeekBar seekBarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (seekBarOpacity == null) {
        break missingId;
      }

      id = R$id.seekBar_width;
      SeekBar seekBarWidth = ViewBindings.findChildViewById(rootView, id);
      if (seekBarWidth == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityDrawingBinding((ConstraintLayout) rootView, circleViewOpacity,
          circleViewWidth, binddrawColorPalette, drawTools, drawView, fabSendDrawing,
          imageCloseDrawing, imageDrawColor, imageDrawEraser, imageDrawOpacity, imageDrawRedo,
          imageDrawUndo, imageDrawWidth, seekBarOpacity, seekBarWidth);
    }
    // Turns the failing numeric id into its resource name for the message, so callers never
    // receive a binding with empty fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
