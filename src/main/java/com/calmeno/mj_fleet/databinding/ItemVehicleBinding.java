/*
 * Gives typed access to the four text views of a vehicle row whose root is a LinearLayout. bind
 * searches the given root for each child by id, stops at the first that is absent and reports it
 * by resource name in a NullPointerException. When all four are found, it returns a binding whose
 * fields are never null. getRoot hands back the same root so it can be attached or reused by a
 * list adapter.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemVehicleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView itemReg;

  public final TextView itemTitle;

  public final TextView vehicleCode;

  public final TextView vehicleRegistration;

  private ItemVehicleBinding(LinearLayout rootView, TextView itemReg,
      TextView itemTitle, TextView vehicleCode,
      TextView vehicleRegistration) {
    this.rootView = rootView;
    this.itemReg = itemReg;
    this.itemTitle = itemTitle;
    this.vehicleCode = vehicleCode;
    this.vehicleRegistration = vehicleRegistration;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in a fixed order, item_reg then item_title, vehicle_code and
   * vehicle_registration. If both item_reg and vehicle_code are absent, only item_reg is named in
   * the message.
   */
  public static ItemVehicleBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.item_reg;
      TextView itemReg = ViewBindings.findChildViewById(rootView, id);
      if (itemReg == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.vehicle_code;
      TextView vehicleCode = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCode == null) {
        break missingId;
      }

      id = R.id.vehicle_registration;
      TextView vehicleRegistration = ViewBindings.findChildViewById(rootView, id);
      if (vehicleRegistration == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ItemVehicleBinding((LinearLayout) rootView, itemReg, itemTitle, vehicleCode,
          vehicleRegistration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
