/*
 * Wraps a layout whose root view is itself a RecyclerView. bind casts the given view and stores
 * that same object both as the root and as the public recyclerView field, so getRoot and
 * recyclerView refer to one view.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSingleAssignmentBinding implements ViewBinding {

	@NonNull
	private final RecyclerView rootView;

	@NonNull
	public final RecyclerView recyclerView;

	private FragmentSingleAssignmentBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
	}

	@Override
	@NonNull
	public RecyclerView getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentSingleAssignmentBinding bind(@NonNull View view) {
		// A null view fails here with a NullPointerException whose message is rootView, before the
		// cast.
		if (view == null) {
			throw new NullPointerException("rootView");
		}

		// The cast throws ClassCastException if the root is not a RecyclerView; no child lookup is
		// done.
		RecyclerView recyclerView = (RecyclerView) view;

		return new FragmentSingleAssignmentBinding((RecyclerView) view, recyclerView);
	}
}
