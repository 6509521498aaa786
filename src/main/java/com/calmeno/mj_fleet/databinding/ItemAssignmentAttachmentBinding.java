/*
 * Binds a ConstraintLayout row made of a filename TextView and an icon ImageView. bind looks the
 * two children up in order, filename first, and builds the holder only when both exist. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemAssignmentAttachmentBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView filename;

	@NonNull
	public final ImageView icon;

	private ItemAssignmentAttachmentBinding(@NonNull ConstraintLayout rootView,
			@NonNull TextView filename, @NonNull ImageView icon) {
		this.rootView = rootView;
		this.filename = filename;
		this.icon = icon;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemAssignmentAttachmentBinding bind(@NonNull View rootView) {
		int id;
		// If both children are missing, only filename is reported, because the block exits at the
		// first failed lookup.
		missingId: {
			id = R.id.filename;
			TextView filename = ViewBindings.findChildViewById(rootView, id);
			if (filename == null) {
				break missingId;
			}

			id = R.id.icon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			// Argument order matches the private constructor: root, then filename, then icon.
			return new ItemAssignmentAttachmentBinding((ConstraintLayout) rootView, filename, icon);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
