/*
 * Gives typed access to a starting-assignment card: a FrameLayout root with departure fields (day,
 * description, team, time, vehicle) and vehicle fields (code, code container, label,
 * registration). The static bind method checks nine children in one fixed sequence. At the first
 * absent child it jumps out of the labelled block and throws with that child's resource name. Only
 * a fully matched layout yields the immutable holder, so callers can assume every public field is
 * a real view.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemStartingAssignmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView departureDay;

  @NonNull
  public final TextView departureDescription;

  @NonNull
  public final TextView departureTeam;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final TextView departureVehicle;

  @NonNull
  public final TextView vehicleCode;

  /**
   * Unlike its neighbours, this is a LinearLayout container, not a TextView. Its lookup therefore
   * casts to LinearLayout, and a TextView carrying this ID would throw ClassCastException.
   */
  @NonNull
  public final LinearLayout vehicleCodeLabel;

  @NonNull
  public final TextView vehicleLabel;

  @NonNull
  public final TextView vehicleRegistration;

  private ItemStartingAssignmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView departureDay, @NonNull TextView departureDescription,
      @NonNull TextView departureTeam, @NonNull TextView departureTime,
      @NonNull TextView departureVehicle, @NonNull TextView vehicleCode,
      @NonNull LinearLayout vehicleCodeLabel, @NonNull TextView vehicleLabel,
      @NonNull TextView vehicleRegistration) {
    this.rootView = rootView;
    this.departureDay = departureDay;
    this.departureDescription = departureDescription;
    this.departureTeam = departureTeam;
    this.departureTime = departureTime;
    this.departureVehicle = departureVehicle;
    this.vehicleCode = vehicleCode;
    this.vehicleCodeLabel = vehicleCodeLabel;
    this.vehicleLabel = vehicleLabel;
    this.vehicleRegistration = vehicleRegistration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStartingAssignmentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // The checks run in the same order as the constructor parameters: day, description, team,
      // time, vehicle, code, code container, label, registration. If departure_time is absent, the
      // first three are found, the remaining five are never searched, and the error names
      // departure_time.
      TextView departureDay = ViewBindings.findChildViewById(rootView, R.id.departure_day);
      if (departureDay == null) {
        id = R.id.departure_day;
        break missingId;
      }

      TextView departureDescription = ViewBindings.findChildViewById(rootView, R.id.departure_description);
      if (departureDescription == null) {
        id = R.id.departure_description;
        break missingId;
      }

      TextView departureTeam = ViewBindings.findChildViewById(rootView, R.id.departure_team);
      if (departureTeam == null) {
        id = R.id.departure_team;
        break missingId;
      }

      TextView departureTime = ViewBindings.findChildViewById(rootView, R.id.departure_time);
      if (departureTime == null) {
        id = R.id.departure_time;
        break missingId;
      }

      TextView departureVehicle = ViewBindings.findChildViewById(rootView, R.id.departure_vehicle);
      if (departureVehicle == null) {
        id = R.id.departure_vehicle;
        break missingId;
      }

      TextView vehicleCode = ViewBindings.findChildViewById(rootView, R.id.vehicle_code);
      if (vehicleCode == null) {
        id = R.id.vehicle_code;
        break missingId;
      }

      // This container is searched independently of vehicle_code above, so each must be found
      // somewhere under the root; neither lookup is limited to inside the other.
      LinearLayout vehicleCodeLabel = ViewBindings.findChildViewById(rootView, R.id.vehicle_code_label);
      if (vehicleCodeLabel == null) {
        id = R.id.vehicle_code_label;
        break missingId;
      }

      TextView vehicleLabel = ViewBindings.findChildViewById(rootView, R.id.vehicle_label);
      if (vehicleLabel == null) {
        id = R.id.vehicle_label;
        break missingId;
      }

      TextView vehicleRegistration = ViewBindings.findChildViewById(rootView, R.id.vehicle_registration);
      if (vehicleRegistration == null) {
        id = R.id.vehicle_registration;
        break missingId;
      }

      // Reaching this point means all nine lookups returned views. The root must also be a
      // FrameLayout, or the cast throws ClassCastException.
      return new ItemStartingAssignmentBinding((FrameLayout) rootView, departureDay,
          departureDescription, departureTeam, departureTime, departureVehicle, vehicleCode,
          vehicleCodeLabel, vehicleLabel, vehicleRegistration);
    }
    // Only the first absent ID is reported, so fixing a layout can reveal a further absent view on
    // the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
