/*
 * Concrete binding for the markers map layout. A static table sends ten view ids to slots 1 to 10
 * of the array mapBindings fills, with the root ConstraintLayout in slot 0, and the constructor
 * casts each slot into the parent's fields. mDirtyFlags uses 0x1 for a change to the
 * visible-markers LiveData and 0x4 for a full invalidation. executeBindings clears every bit and
 * updates no view.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityMarkersMapBindingImpl extends ActivityMarkersMapBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mj_fleet.positif.R.id.map, 1);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.markers_panel, 2);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.progress_indicator, 3);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.back_button, 4);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.linearLayout, 5);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.add_button, 6);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.filter_button, 7);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.my_position_button, 8);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.layer_switch, 9);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.search_button, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMarkersMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: root plus ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMarkersMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: addButton is slot 6,
        // backButton slot 4, map slot 1; the local field count of 1 reserves field 0 for the
        // visible-markers LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[3]
            , (android.widget.Button) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer set all flags, narrowing them to 0x4 and scheduling a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 27 routes to the visible-markers setter and id 26 to the view model; a value of the
        // wrong type fails the cast and any other id returns false.
        if (27 == variableId) {
            setVisibleMarkers((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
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
    public void setVisibleMarkers(androidx.lifecycle.MutableLiveData<java.lang.String> VisibleMarkers) {
        // Stores the LiveData only; no dirty bit is set and no rebind is requested.
        this.mVisibleMarkers = VisibleMarkers;
    }
    public void setViewModel(com.calmeno.mj_fleet.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the visible-markers LiveData; other ids report no change.
                return onChangeVisibleMarkers((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibleMarkers(androidx.lifecycle.MutableLiveData<java.lang.String> VisibleMarkers, int fieldId) {
        // Only fieldId 0, the whole object changing, sets bit 0x1 and returns true so a rebind can
        // be scheduled.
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
            // Resets all bits, e.g. 0x5 after an invalidation and a LiveData change becomes 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
