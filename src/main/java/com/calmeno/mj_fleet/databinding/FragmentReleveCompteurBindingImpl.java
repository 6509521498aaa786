/*
 * Concrete binding for this layout. A static table maps seven view ids to slots 1 to 7 of the
 * array that mapBindings fills from the root, and the constructor passes those slots to the base
 * class in its parameter order. No variables or expressions are bound, so a rebind only clears the
 * dirty flag. hasPendingBindings, invalidateAll and executeBindings share mDirtyFlags under the
 * object's lock.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class FragmentReleveCompteurBindingImpl extends FragmentReleveCompteurBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	// views
	@NonNull
	private final LinearLayout mboundView0;

	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	static {
		sIncludes = null;
		// Slot numbers must match the indices read in the private constructor: item_container goes
		// to slot 1 and is cast to CardView, and assignment_compteur_title goes to slot 7.
		// Changing only one side hands the wrong view to a field or fails the cast.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.item_container, 1);
		sViewsWithIds.put(R.id.assignment_title, 2);
		sViewsWithIds.put(R.id.assignment_type, 3);
		sViewsWithIds.put(R.id.label_intervention_time, 4);
		sViewsWithIds.put(R.id.label_intervention_time_title, 5);
		sViewsWithIds.put(R.id.compteur, 6);
		sViewsWithIds.put(R.id.assignment_compteur_title, 7);
	}

	public FragmentReleveCompteurBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 8 is the array size: slot 0 for the root layout plus the seven ids listed above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private FragmentReleveCompteurBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[3],
				(TextView) bindings[6], (CardView) bindings[1], (TextView) bindings[4], (TextView) bindings[5]);

		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);

		setRootTag(root);
		// Marks the binding dirty right after construction so that the first executeBindings pass
		// runs. invalidateAll replaces the all-ones initial flag value with 0x1.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0x0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x1 is the only flag bit used here. Any non-zero value makes hasPendingBindings
			// report true until executeBindings clears it.
			mDirtyFlags = 0x1L;
		}

		requestRebind();
	}

	@Override
	public boolean onFieldChange(int index, Object _localFieldRef, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// Nothing is written to the views; clearing the flags under the lock is what ends the
			// pending state.
			mDirtyFlags = 0x0L;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object value) {
		// Returns true for any id and value; nothing is stored or rebound.
		boolean variableSet = true;

		return variableSet;
	}
}
