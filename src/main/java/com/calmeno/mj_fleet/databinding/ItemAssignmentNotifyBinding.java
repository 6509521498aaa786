/*
 * Wraps a LinearLayout root around one Button found by R.id.notify_button. bind either returns the
 * holder with both references or throws a NullPointerException naming the missing id.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemAssignmentNotifyBinding implements ViewBinding {

	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button notifyButton;

	private ItemAssignmentNotifyBinding(@NonNull LinearLayout rootView,
			@NonNull Button notifyButton) {
		this.rootView = rootView;
		this.notifyButton = notifyButton;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemAssignmentNotifyBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.notify_button;
			// The generic lookup is cast to Button on assignment. A Button subclass such as
			// MaterialButton also fits, but a view of an unrelated type with this id throws
			// ClassCastException.
			Button notifyButton = ViewBindings.findChildViewById(rootView, id);
			if (notifyButton == null) {
				break missingId;
			}

			// The root cast requires a LinearLayout.
			return new ItemAssignmentNotifyBinding((LinearLayout) rootView, notifyButton);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
