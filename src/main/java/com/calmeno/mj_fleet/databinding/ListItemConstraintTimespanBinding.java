/*
 * Holds typed references to one time-span row's views: a close button, from and to spinners, and
 * seven weekday toggles. bind looks each child up by id in a fixed order and stops at the first
 * one that is absent, throwing with that id's resource name. If all are found, it builds the
 * binding with the root cast to LinearLayout.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

/**
 * Every field is final and non-null because the only way to build an instance is bind, which
 * rejects missing views.
 */
public final class ListItemConstraintTimespanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Spinner fromSpinner;

  @NonNull
  public final Spinner toSpinner;

  @NonNull
  public final ToggleButton toggleFri;

  @NonNull
  public final ToggleButton toggleMon;

  @NonNull
  public final ToggleButton toggleSat;

  @NonNull
  public final ToggleButton toggleSun;

  @NonNull
  public final ToggleButton toggleThu;

  @NonNull
  public final ToggleButton toggleTue;

  @NonNull
  public final ToggleButton toggleWed;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ListItemConstraintTimespanBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull Spinner fromSpinner, @NonNull Spinner toSpinner,
      @NonNull ToggleButton toggleFri, @NonNull ToggleButton toggleMon,
      @NonNull ToggleButton toggleSat, @NonNull ToggleButton toggleSun,
      @NonNull ToggleButton toggleThu, @NonNull ToggleButton toggleTue,
      @NonNull ToggleButton toggleWed) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fromSpinner = fromSpinner;
    this.toSpinner = toSpinner;
    this.toggleFri = toggleFri;
    this.toggleMon = toggleMon;
    this.toggleSat = toggleSat;
    this.toggleSun = toggleSun;
    this.toggleThu = toggleThu;
    this.toggleTue = toggleTue;
    this.toggleWed = toggleWed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the row's LinearLayout, the same view passed to bind.
    return rootView;
  }

  @NonNull
  public static ListItemConstraintTimespanBinding bind(@NonNull View rootView) {
    // id always holds the id tried last, so after a break it names the missing view.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.from_spinner;
      Spinner fromSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fromSpinner == null) {
        break missingId;
      }

      id = R.id.to_spinner;
      Spinner toSpinner = ViewBindings.findChildViewById(rootView, id);
      if (toSpinner == null) {
        break missingId;
      }

      id = R.id.toggle_fri;
      ToggleButton toggleFri = ViewBindings.findChildViewById(rootView, id);
      if (toggleFri == null) {
        break missingId;
      }

      id = R.id.toggle_mon;
      ToggleButton toggleMon = ViewBindings.findChildViewById(rootView, id);
      if (toggleMon == null) {
        break missingId;
      }

      id = R.id.toggle_sat;
      ToggleButton toggleSat = ViewBindings.findChildViewById(rootView, id);
      if (toggleSat == null) {
        break missingId;
      }

      id = R.id.toggle_sun;
      ToggleButton toggleSun = ViewBindings.findChildViewById(rootView, id);
      if (toggleSun == null) {
        break missingId;
      }

      id = R.id.toggle_thu;
      ToggleButton toggleThu = ViewBindings.findChildViewById(rootView, id);
      if (toggleThu == null) {
        break missingId;
      }

      id = R.id.toggle_tue;
      ToggleButton toggleTue = ViewBindings.findChildViewById(rootView, id);
      if (toggleTue == null) {
        break missingId;
      }

      id = R.id.toggle_wed;
      ToggleButton toggleWed = ViewBindings.findChildViewById(rootView, id);
      if (toggleWed == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ListItemConstraintTimespanBinding((LinearLayout) rootView, closeButton,
          fromSpinner, toSpinner, toggleFri, toggleMon, toggleSat, toggleSun, toggleThu, toggleTue,
          toggleWed);
    }
    // getResourceName turns the failing id into its resource name, so the message names the view,
    // not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never receives a partly bound row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
