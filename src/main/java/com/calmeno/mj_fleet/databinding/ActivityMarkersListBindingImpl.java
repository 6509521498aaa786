/*
 * Concrete binding for the markers list layout, whose root is a LinearLayout in slot 0. A static
 * table places five view ids in slots 1 to 5, and the constructor casts them into the parent's
 * fields. mDirtyFlags records whether a rebind is pending. The view model it accepts is stored but
 * never read by executeBindings.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityMarkersListBindingImpl extends ActivityMarkersListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mj_fleet.positif.R.id.app_bar, 1);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.toolbar, 2);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.markers_count, 3);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.progress_indicator, 4);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.markers_list, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityMarkersListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMarkersListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 0 means no observable field is tracked; the casts follow parameter order, so
        // markersList takes slot 5 and progressIndicator slot 4.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with 0x2, which keeps hasPendingBindings
                // true until the scheduled executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 26 carries the view model; a non-MainViewModel value fails the cast and other ids
        // return false.
        if (26 == variableId) {
            setViewModel((com.calmeno.mj_fleet.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.calmeno.mj_fleet.viewmodel.MainViewModel ViewModel) {
        // Stores the reference without marking anything dirty or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
