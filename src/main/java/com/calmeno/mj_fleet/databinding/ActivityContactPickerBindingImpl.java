/*
 * Maps the contact picker layout's ten slots by id into the base binding and does no data binding:
 * there are no variables and no observed fields. The dirty flag only records whether the first
 * executeBindings has run. It starts at -1, invalidateAll sets 0x1 and requests a rebind, and
 * executeBindings resets it to zero. After that, hasPendingBindings reports false.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityContactPickerBindingImpl extends ActivityContactPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout, and these nine ids fill slots 1 to 9, which is why
        // mapBindings is given 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mj_fleet.positif.R.id.app_bar, 1);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.toolbar, 2);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.content, 3);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.search_view, 4);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.button_add, 5);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.contacts_count, 6);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.progress_indicator, 7);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.contacts_list, 8);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.bottom_validate, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    private long mDirtyFlags = -1L;

    public ActivityContactPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityContactPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor's parameters, not the slot numbers. For
        // example, bottomValidate comes from slot 9 and buttonAdd from slot 5.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.Button) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[7]
            , (androidx.appcompat.widget.SearchView) bindings[4]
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
                // Setting 0x1 only makes hasPendingBindings true until the next executeBindings.
                // No view depends on the bit.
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

    // This layout declares no variables, so every id is accepted
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change event can ask this binding to rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a binding pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
