/*
 * Looks up the marker report views by id and hands them to the base fields. With no variables and
 * nothing observed, there is nothing to write during a bind. invalidateAll sets bit 0, and
 * executeBindings only clears it, so the only pending state is the one left by the constructor.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class ActivityReportMarkerBindingImpl extends ActivityReportMarkerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every public view has an id entry in slots 1 to 9. Slot 0 is the root LinearLayout, so
        // mapBindings is given a size of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_warning, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar_layout, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.category, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.detail_list, 7);
        sViewsWithIds.put(R.id.delete_button, 8);
        sViewsWithIds.put(R.id.validate_button, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityReportMarkerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityReportMarkerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots pair with base parameters by position: category is slot 5 and deleteButton is slot
        // 8, both cast to MaterialButton.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.calmeno.mj_fleet.ui.views.StatusWarningView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (android.widget.Button) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 serves as the full-rebind bit here, since there are no variables to claim
                // the lower bits.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No holder is registered (the local field count is 0), so there are never field changes
        // to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the only work, which ends what hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
