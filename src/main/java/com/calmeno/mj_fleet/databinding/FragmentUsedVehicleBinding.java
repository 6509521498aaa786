/*
 * Binds the fragment_used_vehicle layout. inflate builds the view tree and passes it to bind,
 * which looks up six required children by id and wraps them, together with the FrameLayout root,
 * in a holder with final fields. Callers reach the text views, the button and the card through the
 * public fields, and getRoot returns the FrameLayout.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;

public final class FragmentUsedVehicleBinding implements ViewBinding {

	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final TextView date;

	@NonNull
	public final MaterialButton selectVehicleButton;

	@NonNull
	public final TextView vehicleMilestone;

	@NonNull
	public final TextView vehicleName;

	@NonNull
	public final TextView vehicleState;

	@NonNull
	public final CardView vehicleStatusContainer;

	private FragmentUsedVehicleBinding(@NonNull FrameLayout rootView, @NonNull TextView date,
			@NonNull MaterialButton selectVehicleButton, @NonNull TextView vehicleMilestone,
			@NonNull TextView vehicleName, @NonNull TextView vehicleState,
			@NonNull CardView vehicleStatusContainer) {
		this.rootView = rootView;
		this.date = date;
		this.selectVehicleButton = selectVehicleButton;
		this.vehicleMilestone = vehicleMilestone;
		this.vehicleName = vehicleName;
		this.vehicleState = vehicleState;
		this.vehicleStatusContainer = vehicleStatusContainer;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentUsedVehicleBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed so the root's layout parameters are resolved against it. Attachment
		// is always false here and handled separately below, so bind receives the layout's own
		// root rather than the parent.
		View root = inflater.inflate(R.layout.fragment_used_vehicle, parent, false);
		if (attachToParent) {
			// When attachToParent is true, parent must be non-null, or addView throws a
			// NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentUsedVehicleBinding bind(@NonNull View rootView) {
		int id;
		// The labelled block lets any failed lookup jump to the error path. id holds the id of the
		// lookup in progress, so the exception names the first missing view. Example: if date is
		// found but select_vehicle_button is not, the message names select_vehicle_button and the
		// later ids are never checked.
		missingId: {
			id = R.id.date;
			TextView date = ViewBindings.findChildViewById(rootView, id);
			if (date == null) {
				break missingId;
			}

			id = R.id.select_vehicle_button;
			MaterialButton selectVehicleButton = ViewBindings.findChildViewById(rootView, id);
			if (selectVehicleButton == null) {
				break missingId;
			}

			id = R.id.vehicle_milestone;
			TextView vehicleMilestone = ViewBindings.findChildViewById(rootView, id);
			if (vehicleMilestone == null) {
				break missingId;
			}

			id = R.id.vehicle_name;
			TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
			if (vehicleName == null) {
				break missingId;
			}

			id = R.id.vehicle_state;
			TextView vehicleState = ViewBindings.findChildViewById(rootView, id);
			if (vehicleState == null) {
				break missingId;
			}

			id = R.id.vehicle_status_container;
			CardView vehicleStatusContainer = ViewBindings.findChildViewById(rootView, id);
			if (vehicleStatusContainer == null) {
				break missingId;
			}

			// Reached only when all six lookups succeeded. The cast throws ClassCastException if
			// the root is not a FrameLayout.
			return new FragmentUsedVehicleBinding((FrameLayout) rootView, date, selectVehicleButton,
					vehicleMilestone, vehicleName, vehicleState, vehicleStatusContainer);
		}
		// getResourceName gives the full package:type/entry name of the failing id, which is
		// appended to the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
