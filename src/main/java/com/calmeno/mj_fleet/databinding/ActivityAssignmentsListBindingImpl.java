/*
 * Binds the assignments list layout. The constructor maps the inflated views into an array by
 * index, passes them to the base class and marks everything dirty. setTitle, reached directly or
 * through setVariable, records the title, sets a dirty bit and requests a rebind. executeBindings
 * later takes and clears the dirty bits under a lock and copies the title into the toolbar.
 * mDirtyFlags is the state these methods share, always read or written inside synchronized(this).
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mj_fleet.positif.R;

public class ActivityAssignmentsListBindingImpl extends ActivityAssignmentsListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slot in the bindings array. Slots 0 and 1, the root and the
     * toolbar, are not listed because they are found through layout tags; the constructor clears
     * those tags after mapping.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.assignments_header, 3);
        sViewsWithIds.put(R.id.assignments_count, 4);
        sViewsWithIds.put(R.id.assignments_label, 5);
        sViewsWithIds.put(R.id.filter_spinner, 6);
        sViewsWithIds.put(R.id.assignments_list, 7);
        sViewsWithIds.put(R.id.progress_indicator, 8);
    }

    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means the title changed and bit 0x2 means a full rebind is pending. The -1 start
     * value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityAssignmentsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityAssignmentsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[2], (TextView) bindings[4], (LinearLayout) bindings[3],
                (TextView) bindings[5], (RecyclerView) bindings[7], (Spinner) bindings[6],
                (ProgressBar) bindings[8], (Toolbar) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings applies the title even if setTitle is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x1 bit is replaced. The 0x2 bit still
            // passes the 0x3 mask, so the title is applied anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (25 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;

        // Example: construction leaves the flags at 0x2 and setTitle ORs in 0x1, giving 0x3. Since
        // 0x3 & 0x3 is nonzero, the toolbar receives mTitle, which is read outside the lock.
        if ((dirtyFlags & 0x3L) != 0) {
            this.toolbar.setTitle(title);
        }
    }
}
