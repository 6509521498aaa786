/*
 * Wraps a layout that has a ConstraintLayout root and a single MaterialButton. bind finds the
 * button by R.id.button and pairs it with the cast root, and throws a NullPointerException
 * carrying the id's resource name when the button is absent.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;

public final class ItemAddButtonBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final MaterialButton button;

	private ItemAddButtonBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button) {
		this.rootView = rootView;
		this.button = button;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemAddButtonBinding bind(@NonNull View rootView) {
		int id;
		// With only one lookup, id is always R.id.button when the error path runs.
		missingId: {
			id = R.id.button;
			MaterialButton button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout; any other type fails this cast with
			// ClassCastException.
			return new ItemAddButtonBinding((ConstraintLayout) rootView, button);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
