/*
 * Binds the places map layout and keeps the worksCount text in step with the current string of the
 * visible-places LiveData. Setters and LiveData callbacks only set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later takes and clears those bits under the lock. It writes the text
 * only when bit 0 (visiblePlaces) or bit 2 (full rebind) is set. setViewModel stores its model
 * without marking anything dirty, so it never causes a rebind by itself.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.mj_fleet.positif.R;

public class ActivityPlacesMapBindingImpl extends ActivityPlacesMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slots 0 and 1, the
        // root and worksCount, have no entry here; they are the two views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.places_panel, 3);
        sViewsWithIds.put(R.id.app_bar_layout, 4);
        sViewsWithIds.put(R.id.works_count_label, 5);
        sViewsWithIds.put(R.id.list_button, 6);
        sViewsWithIds.put(R.id.layer_switch, 7);
        sViewsWithIds.put(R.id.my_position_button, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public ActivityPlacesMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 is one more than the highest slot used (8), so the array holds indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPlacesMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the single observed holder, visiblePlaces, at local
        // field id 0. Array slots are matched to the base constructor's parameters by position;
        // for example, worksCount comes from slot 1 and worksCountLabel from slot 5.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (android.widget.ImageButton) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.worksCount.setTag(null);
        setRootTag(root);
        // Runs last, so the first scheduled bind sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any pending bits are replaced by bit 2 alone (0x4).
                // Because executeBindings tests mask 0x5, the text is still refreshed even if
                // visiblePlaces never changed.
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
        // Id 28 is visiblePlaces (the same id passed to notifyPropertyChanged below) and 26 is
        // viewModel. Any other id returns false. A variable that is not a MutableLiveData makes
        // the cast throw ClassCastException.
        if (28 == variableId) {
            setVisiblePlaces((MutableLiveData<java.lang.String>) variable);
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
    public void setVisiblePlaces(@Nullable MutableLiveData<String> VisiblePlaces) {
        // Registers the new holder under local field id 0 before storing it, so later value
        // changes arrive in onFieldChange with that id.
        updateLiveDataRegistration(0, (MutableLiveData<String>) VisiblePlaces);
        this.mVisiblePlaces = VisiblePlaces;
        synchronized(this) {
            // Bit 0 (0x1) marks visiblePlaces; together with bit 2 it forms the 0x5 mask tested in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.calmeno.mj_fleet.viewmodel.MainViewModel ViewModel) {
        // Stored only: no dirty bit, no notification and no rebind, and executeBindings never
        // reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisiblePlaces((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisiblePlaces(MutableLiveData<String> VisiblePlaces, int fieldId) {
        // fieldId 0 means the holder's value changed. Setting bit 0 and returning true reports
        // that this binding is now dirty; any other fieldId is ignored.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a change that arrives during this pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> visiblePlaces = mVisiblePlaces;
        java.lang.String visiblePlacesGetValue = null;

        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x5 = 0x4, so the value is
        // read. A null holder or a null value leaves visiblePlacesGetValue null, and null is
        // written to worksCount.
        if ((dirtyFlags & 0x5L) != 0) {

                if (visiblePlaces != null) {
                    // read visiblePlaces.getValue()
                    visiblePlacesGetValue = visiblePlaces.getValue();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.worksCount, visiblePlacesGetValue);
        }
    }
    // dirty flag: bit 0 visiblePlaces, bit 2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
