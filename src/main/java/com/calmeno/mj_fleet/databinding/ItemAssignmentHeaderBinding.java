/*
 * Binds a header row: a LinearLayout root containing one TextView, which bind finds by R.id.title.
 * A missing title raises a NullPointerException carrying the id's resource name, and a root that
 * is not a LinearLayout raises ClassCastException at the cast.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemAssignmentHeaderBinding implements ViewBinding {

	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView title;

	private ItemAssignmentHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
		this.rootView = rootView;
		this.title = title;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemAssignmentHeaderBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.title;
			// The lookup searches only the root's descendants, so the root itself can never serve
			// as the title.
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			return new ItemAssignmentHeaderBinding((LinearLayout) rootView, title);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
