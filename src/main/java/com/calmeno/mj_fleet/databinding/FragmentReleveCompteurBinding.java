/*
 * Abstract base binding that exposes seven views of this screen's layout: one CardView container
 * and six TextViews. A subclass supplies each view to the constructor from the inflated hierarchy.
 * The fields are final, so the references cannot be swapped after construction.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentReleveCompteurBinding extends ViewDataBinding {

	@NonNull
	public final TextView assignmentCompteurTitle;

	@NonNull
	public final TextView assignmentTitle;

	@NonNull
	public final TextView assignmentType;

	@NonNull
	public final TextView compteur;

	@NonNull
	public final CardView itemContainer;

	@NonNull
	public final TextView labelInterventionTime;

	@NonNull
	public final TextView labelInterventionTimeTitle;

	public FragmentReleveCompteurBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView assignmentCompteurTitle, TextView assignmentTitle, TextView assignmentType,
			TextView compteur, CardView itemContainer, TextView labelInterventionTime,
			TextView labelInterventionTimeTitle) {
		// The superclass gets the binding component, the root and the observed-field count before
		// any view is stored. The subclass passes 0, so no observable fields are tracked.
		super(_bindingComponent, _root, _localFieldCount);
		this.assignmentCompteurTitle = assignmentCompteurTitle;
		this.assignmentTitle = assignmentTitle;
		this.assignmentType = assignmentType;
		this.compteur = compteur;
		this.itemContainer = itemContainer;
		this.labelInterventionTime = labelInterventionTime;
		this.labelInterventionTimeTitle = labelInterventionTimeTitle;
	}
}
