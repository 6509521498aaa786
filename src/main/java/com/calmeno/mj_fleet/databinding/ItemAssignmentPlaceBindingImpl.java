/*
 * Concrete binding that pushes the title string into itemTitle. setTitle stores the value, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots
 * and clears the flags under the object's lock, then writes the text when either bit is set. Only
 * the place button is looked up by id.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mj_fleet.positif.R;

public class ItemAssignmentPlaceBindingImpl extends ItemAssignmentPlaceBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	@NonNull
	private final LinearLayout mboundView0;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot 2 must match the ImageButton cast in the private constructor. Slot 1, the title
		// view, is filled without an entry here.
		sViewsWithIds.put(R.id.place_button, 2);
	}

	public ItemAssignmentPlaceBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// 3 slots: the root layout at 0, the title at 1 and the place button at 2.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private ItemAssignmentPlaceBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// Slot 1 is cast to TextView and slot 2 to ImageButton; a layout change that alters either
		// view's type fails here.
		super(bindingComponent, root, 0, (TextView) bindings[1], (ImageButton) bindings[2]);
		this.itemTitle.setTag(null);

		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);

		setRootTag(root);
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
			// Uses a bit separate from the title's 0x1, so hasPendingBindings stays true and the
			// next pass rewrites the text even if setTitle was never called.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object value) {
		boolean variableSet = true;
		// Variable id 25 is the same id that setTitle passes to notifyPropertyChanged. Any other
		// id is rejected with false, and a non-String value throws ClassCastException.
		if (25 == variableId) {
			setTitle((String) value);
		} else {
			variableSet = false;
		}

		return variableSet;
	}

	@Override
	public void setTitle(@Nullable String Title) {
		this.mTitle = Title;
		synchronized(this) {
			// OR keeps any earlier invalidateAll bit: 0x2 | 0x1 = 0x3, which still passes the 0x3
			// test in executeBindings.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(25);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int index, Object _localFieldRef, int fieldId) {
		return false;
	}

	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Clearing inside the lock means a setTitle that arrives while the text is being
			// written sets a fresh bit for the next pass instead of being lost.
			mDirtyFlags = 0x0L;
		}
		// mTitle is read after the lock is released, so the text written is the latest stored
		// value, possibly newer than the flags captured.
		String Title = mTitle;

		// 0x3 covers both bits: 0x1 alone (title set), 0x2 alone (invalidated) or both trigger
		// setText. With flags of 0, nothing is written.
		if ((dirtyFlags & 0x3L) != 0) {
			TextViewBindingAdapter.setText(this.itemTitle, Title);
		}
	}
}
