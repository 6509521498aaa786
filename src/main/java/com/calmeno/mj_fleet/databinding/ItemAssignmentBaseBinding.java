/*
 * Binds a LinearLayout row made of three LinearLayouts, six TextViews forming item, type and data
 * label/value pairs, an action ImageButton, a plain ImageView icon and a CircleImageView. bind
 * performs twelve id lookups in alphabetical order of the ids and constructs the holder only when
 * every one succeeds. The first lookup that returns null stops the sequence and becomes a
 * NullPointerException naming that id. All fields are final, and getRoot returns the LinearLayout.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemAssignmentBaseBinding implements ViewBinding {

	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageButton actionButton;

	@NonNull
	public final TextView dataLabel;

	@NonNull
	public final LinearLayout dataLayout;

	@NonNull
	public final TextView dataValue;

	@NonNull
	public final ImageView icon;

	@NonNull
	public final TextView itemLabel;

	@NonNull
	public final LinearLayout itemLayout;

	@NonNull
	public final TextView itemValue;

	/**
	 * icon and roundedIcon are separate views with separate ids, icon and rounded_icon, and both
	 * must exist in the layout for bind to succeed.
	 */
	@NonNull
	public final CircleImageView roundedIcon;

	@NonNull
	public final TextView typeLabel;

	@NonNull
	public final LinearLayout typeLayout;

	@NonNull
	public final TextView typeValue;

	private ItemAssignmentBaseBinding(@NonNull LinearLayout rootView,
			@NonNull ImageButton actionButton, @NonNull TextView dataLabel,
			@NonNull LinearLayout dataLayout, @NonNull TextView dataValue, @NonNull ImageView icon,
			@NonNull TextView itemLabel, @NonNull LinearLayout itemLayout,
			@NonNull TextView itemValue, @NonNull CircleImageView roundedIcon,
			@NonNull TextView typeLabel, @NonNull LinearLayout typeLayout,
			@NonNull TextView typeValue) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.dataLabel = dataLabel;
		this.dataLayout = dataLayout;
		this.dataValue = dataValue;
		this.icon = icon;
		this.itemLabel = itemLabel;
		this.itemLayout = itemLayout;
		this.itemValue = itemValue;
		this.roundedIcon = roundedIcon;
		this.typeLabel = typeLabel;
		this.typeLayout = typeLayout;
		this.typeValue = typeValue;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemAssignmentBaseBinding bind(@NonNull View rootView) {
		int id;
		// id is overwritten before each lookup, so at the break it still holds the id that failed.
		// Example: if data_layout is missing, the message names data_layout even though
		// action_button and data_label were already found.
		missingId: {
			id = R.id.action_button;
			ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = R.id.data_label;
			TextView dataLabel = ViewBindings.findChildViewById(rootView, id);
			if (dataLabel == null) {
				break missingId;
			}

			id = R.id.data_layout;
			LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
			if (dataLayout == null) {
				break missingId;
			}

			id = R.id.data_value;
			TextView dataValue = ViewBindings.findChildViewById(rootView, id);
			if (dataValue == null) {
				break missingId;
			}

			id = R.id.icon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			id = R.id.item_label;
			TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
			if (itemLabel == null) {
				break missingId;
			}

			id = R.id.item_layout;
			LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
			if (itemLayout == null) {
				break missingId;
			}

			id = R.id.item_value;
			TextView itemValue = ViewBindings.findChildViewById(rootView, id);
			if (itemValue == null) {
				break missingId;
			}

			id = R.id.rounded_icon;
			// The generic result is cast to CircleImageView on assignment, so a view with this id
			// that is declared with another class throws ClassCastException here.
			CircleImageView roundedIcon = ViewBindings.findChildViewById(rootView, id);
			if (roundedIcon == null) {
				break missingId;
			}

			id = R.id.type_label;
			TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
			if (typeLabel == null) {
				break missingId;
			}

			id = R.id.type_layout;
			LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
			if (typeLayout == null) {
				break missingId;
			}

			id = R.id.type_value;
			TextView typeValue = ViewBindings.findChildViewById(rootView, id);
			if (typeValue == null) {
				break missingId;
			}

			// Twelve children plus the root are passed in the constructor's parameter order.
			// Swapping two arguments of the same type, such as two TextViews, would still compile
			// but would wire the wrong views to the fields.
			return new ItemAssignmentBaseBinding((LinearLayout) rootView, actionButton, dataLabel,
					dataLayout, dataValue, icon, itemLabel, itemLayout, itemValue, roundedIcon,
					typeLabel, typeLayout, typeValue);
		}
		// Runs only after a break; a successful bind returns inside the block.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
