/*
 * Wires the starting-screen layout and stores an Assignment and a MainViewModel without binding
 * either of them to a view. The constructor maps eight slots: slot 0 for the root and slots 1 to 7
 * from the id table. It passes the seven views to the superclass in the order of that
 * constructor's parameters, not in slot order, and then calls invalidateAll. setVariable sends id
 * 2 to setAssignment and id 26 to setViewModel, and both setters only store the reference.
 * executeBindings only clears mDirtyFlags, so the three text views must be filled by the code that
 * holds this binding.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class ActivityStartingBindingImpl extends ActivityStartingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.starting_day, 3);
        sViewsWithIds.put(R.id.starting_time, 4);
        sViewsWithIds.put(R.id.planer, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        // Slot numbers follow this table; for example the assignment list sits at slot 7 but is
        // the second view argument to the superclass.
        sViewsWithIds.put(R.id.assignment_detail_list, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    /**
     * All bits set at first so a bind is reported as pending before invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityStartingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots because the id table reaches slot 7 and slot 0 holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityStartingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit 0x4 marks the invalidation; hasPendingBindings only checks for a
                // non-zero value.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 26 are accepted; any other id returns false.
        if (2 == variableId) {
            setAssignment((com.calmeno.mj_fleet.model.entities.Assignment) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.calmeno.mj_fleet.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssignment(@Nullable com.calmeno.mj_fleet.model.entities.Assignment Assignment) {
        // Stores the reference only: no dirty bit is set and no rebind is requested, so no view
        // changes as a result.
        this.mAssignment = Assignment;
    }

    public void setViewModel(@Nullable com.calmeno.mj_fleet.viewmodel.MainViewModel ViewModel) {
        // Stores the reference only, with no dirty bit and no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the bits is the whole pass, because no view expression reads either
            // variable.
            mDirtyFlags = 0;
        }
    }
}
