/*
 * Abstract data-binding base for the place row. It exposes the title TextView and the place
 * ImageButton, keeps the bindable title string in mTitle, and leaves setTitle to a subclass. The
 * static bind methods attach a binding to an already inflated view by layout id.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public abstract class ItemAssignmentPlaceBinding extends ViewDataBinding {

	@NonNull
	public final TextView itemTitle;

	@NonNull
	public final ImageButton placeButton;

	/**
	 * Written by the subclass's setTitle. getTitle returns the last value stored, which may be
	 * null.
	 */
	@Bindable
	protected String mTitle;

	public ItemAssignmentPlaceBinding(Object _bindingComponent, View _root,
			int _localFieldCount, TextView itemTitle, ImageButton placeButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.itemTitle = itemTitle;
		this.placeButton = placeButton;
	}

	public abstract void setTitle(@Nullable String title);

	@Nullable
	public String getTitle() {
		return mTitle;
	}

	@NonNull
	public static ItemAssignmentPlaceBinding bind(@NonNull View view) {
		DataBindingUtil.getDefaultComponent();
		return bind(view, null);
	}

	@Deprecated
	@NonNull
	public static ItemAssignmentPlaceBinding bind(@NonNull View view,
			@Nullable Object component) {
		// The cast requires the binding created for this view and the item_assignment_place layout
		// id to be an ItemAssignmentPlaceBinding.
		return (ItemAssignmentPlaceBinding)bind(component, view, R.layout.item_assignment_place);
	}
}
