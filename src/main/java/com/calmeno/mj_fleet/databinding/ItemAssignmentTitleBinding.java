/*
 * Abstract data-binding base for the assignment title row. It exposes two MaterialButtons, the
 * state button and the start-intervention button, and holds the bound Assignment in mAssignment.
 * setAssignment is left to a subclass, and getAssignment returns whatever mAssignment currently
 * holds. The static bind methods attach a binding to an already inflated view.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Assignment;

public abstract class ItemAssignmentTitleBinding extends ViewDataBinding {

	@NonNull
	public final MaterialButton assignmentState;

	@NonNull
	public final MaterialButton startInterventionButton;

	/**
	 * Protected so the subclass's setAssignment can write it. It stays null until written, and
	 * getAssignment returns it as is.
	 */
	@Bindable
	protected Assignment mAssignment;

	public ItemAssignmentTitleBinding(Object _bindingComponent, View _root,
			int _localFieldCount, MaterialButton assignmentState,
			MaterialButton startInterventionButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.assignmentState = assignmentState;
		this.startInterventionButton = startInterventionButton;
	}

	public abstract void setAssignment(@Nullable Assignment assignment);

	@Nullable
	public Assignment getAssignment() {
		return mAssignment;
	}

	@NonNull
	public static ItemAssignmentTitleBinding bind(@NonNull View view) {
		DataBindingUtil.getDefaultComponent();
		// Delegates with a null component.
		return bind(view, null);
	}

	@Deprecated
	@NonNull
	public static ItemAssignmentTitleBinding bind(@NonNull View view,
			@Nullable Object component) {
		// Looks up the binding for this view using the item_assignment_title layout id. The cast
		// fails if the resulting binding is of another class.
		return (ItemAssignmentTitleBinding)bind(component, view, R.layout.item_assignment_title);
	}
}
