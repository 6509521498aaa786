/*
 * Maps the checkpoint inspection layout's views into the base binding and accepts assignment and
 * view model variables. Nothing from those variables is bound to the views. The setters only store
 * the values: they set no dirty bits and request no rebind. executeBindings only clears
 * mDirtyFlags, so the views are left to code that uses the public fields.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityCheckpointInspectionBindingImpl extends ActivityCheckpointInspectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root takes slot 0 and these five ids take slots 1 to 5, which gives the array size
        // of 6 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mj_fleet.positif.R.id.app_bar, 1);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.toolbar, 2);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.inspection_type, 3);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.inspection_detail_list, 4);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.report_checkpoint_validate_button, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    /**
     * -1 has every bit set, so hasPendingBindings reports true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityCheckpointInspectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCheckpointInspectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: nothing here registers a LiveData or observable, so
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value has the same effect here: hasPendingBindings stays true until
                // executeBindings zeroes the flags.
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
        // Only ids 2 and 26 are accepted. A non-null object of the wrong type fails the cast with
        // ClassCastException.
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

    public void setAssignment(@Nullable com.calmeno.mj_fleet.model.entities.Assignment Assignment) {
        // This only stores the value. It does not mark the binding dirty or request a rebind,
        // because executeBindings reads neither variable.
        this.mAssignment = Assignment;
    }
    public void setViewModel(@Nullable com.calmeno.mj_fleet.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
