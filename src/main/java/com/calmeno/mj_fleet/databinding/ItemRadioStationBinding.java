/*
 * Gives typed access to a radio station row rooted in a ConstraintLayout. The row holds a pause
 * overlay frame, a current-title text, a station icon and a station name. The static bind method
 * resolves the four children in that order, throwing with the first absent child's resource name.
 * Otherwise it builds the immutable holder that callers use to fill the row and toggle the
 * overlay.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.mj_fleet.positif.R;

public final class ItemRadioStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout because the lookup's generic result is assigned to that type, so the view
   * with pause_layout must be a FrameLayout or subclass, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout pauseLayout;

  @NonNull
  public final TextView stationCurrentTitle;

  @NonNull
  public final ShapeableImageView stationIcon;

  @NonNull
  public final TextView stationName;

  private ItemRadioStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout pauseLayout, @NonNull TextView stationCurrentTitle,
      @NonNull ShapeableImageView stationIcon, @NonNull TextView stationName) {
    this.rootView = rootView;
    this.pauseLayout = pauseLayout;
    this.stationCurrentTitle = stationCurrentTitle;
    this.stationIcon = stationIcon;
    this.stationName = stationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioStationBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // The order here decides which ID the error reports when several are absent. For example,
      // with both station_icon and station_name absent, only station_icon is reported.
      FrameLayout pauseLayout = ViewBindings.findChildViewById(rootView, R.id.pause_layout);
      if (pauseLayout == null) {
        id = R.id.pause_layout;
        break missingId;
      }

      TextView stationCurrentTitle = ViewBindings.findChildViewById(rootView, R.id.station_current_title);
      if (stationCurrentTitle == null) {
        id = R.id.station_current_title;
        break missingId;
      }

      // The generic lookup casts to ShapeableImageView, so a plain ImageView carrying this ID
      // would fail with ClassCastException rather than take the null branch.
      ShapeableImageView stationIcon = ViewBindings.findChildViewById(rootView, R.id.station_icon);
      if (stationIcon == null) {
        id = R.id.station_icon;
        break missingId;
      }

      TextView stationName = ViewBindings.findChildViewById(rootView, R.id.station_name);
      if (stationName == null) {
        id = R.id.station_name;
        break missingId;
      }

      // All four children are non-null at this point, and the root must be a ConstraintLayout for
      // the cast to succeed.
      return new ItemRadioStationBinding((ConstraintLayout) rootView, pauseLayout,
          stationCurrentTitle, stationIcon, stationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
