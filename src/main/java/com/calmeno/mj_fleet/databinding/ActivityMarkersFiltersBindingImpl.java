/*
 * Concrete binding for the marker filters layout. A static table maps eleven view ids to slots 1
 * to 11 of the array mapBindings fills, with slot 0 being the root ConstraintLayout, and the
 * constructor casts each slot into the parent's fields. State lives in mDirtyFlags: bit 0x1 marks
 * a change to the reference LiveData and 0x2 marks a full invalidation. executeBindings clears
 * both without touching any view.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityMarkersFiltersBindingImpl extends ActivityMarkersFiltersBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mj_fleet.positif.R.id.app_bar, 1);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.toolbar, 2);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.clear_customer_button, 3);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.marker_customer, 4);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.text_view, 5);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.switchCompat, 6);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.arrow_right_button, 7);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.sumup, 8);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.text_view_vehicle, 9);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.marker_categories_list, 10);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.validate_button, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMarkersFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMarkersFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so for example
        // arrowRightButton comes from slot 7 and clearCustomerButton from slot 3; a mismatch here
        // would throw ClassCastException or swap views.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.Button) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initialization leaves the flags all ones; this call narrows them to 0x2 and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 19 is the reference variable; an object of another type fails the cast, null passes,
        // and any other id returns false.
        if (19 == variableId) {
            setReference((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReference(androidx.lifecycle.MutableLiveData<java.lang.String> Reference) {
        // Only stores the LiveData: it neither sets a dirty bit nor requests a rebind.
        this.mReference = Reference;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the reference; other ids report no change.
                return onChangeReference((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReference(androidx.lifecycle.MutableLiveData<java.lang.String> Reference, int fieldId) {
        // fieldId 0 stands for the whole object changing; returning true lets ViewDataBinding
        // schedule a rebind, while other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets both bits, e.g. 0x3 after an invalidation plus a reference change becomes 0,
            // so hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
