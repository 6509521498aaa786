/*
 * Holds a LinearLayout root and its item_address TextView. bind resolves the child by id and
 * throws a NullPointerException naming the id if the layout lacks it.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class ItemAddressBinding implements ViewBinding {

	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView itemAddress;

	private ItemAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAddress) {
		this.rootView = rootView;
		this.itemAddress = itemAddress;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemAddressBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.item_address;
			// findChildViewById searches the root's descendants, not the root itself, so the
			// TextView may sit at any depth below it.
			TextView itemAddress = ViewBindings.findChildViewById(rootView, id);
			if (itemAddress == null) {
				break missingId;
			}

			// The root cast requires a LinearLayout; any other type throws ClassCastException.
			return new ItemAddressBinding((LinearLayout) rootView, itemAddress);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
