/*
 * Keeps a place list row in step with a Place and a LiveData<Float> distance. setPlace and
 * setDistance store their input, set its bit in mDirtyFlags and request a rebind. A new distance
 * value arrives through local field slot 0 in onFieldChange and sets the same bit. executeBindings
 * takes and clears the bits under the lock, reads formattedRef and address from the place, formats
 * the distance, and writes only the text views whose bits were set. The constructor marks
 * everything dirty, so the first pass fills all three texts.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmeno.mj_fleet.utils.Unit_utilsKt;

public class ListItemPlaceBindingImpl extends ListItemPlaceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids get slots 4 to 7, matching the constructor's casts; for example, top_row is
        // slot 4, cast to LinearLayout. Slots 0 to 3 are the bound views: container, title,
        // address and time label.
        sViewsWithIds.put(com.mj_fleet.positif.R.id.top_row, 4);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.item_picture, 5);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.address_container, 6);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.state_container, 7);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;

    public ListItemPlaceBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover indices 0 through 7 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ListItemPlaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, only the distance LiveData in slot 0.
        // Changes inside a Place object show only when setPlace or invalidateAll runs again.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[4]
        );
        // Bound views have their tags cleared once located, and setRootTag links the root back to
        // this binding.
        this.address.setTag(null);
        this.assignmentTitle.setTag(null);
        this.itemContainer.setTag(null);
        this.labelInterventionTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the invalidate-all bit, and both read masks, 0x5 and 0x6, include it, so this
            // one value refreshes every text.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 17 matches notifyPropertyChanged in setPlace and 9 the one in setDistance. Other ids
        // return false.
        if (17 == variableId) {
            setPlace((com.calmeno.mj_fleet.model.entities.Place) variable);
        } else if (9 == variableId) {
            setDistance((androidx.lifecycle.LiveData<java.lang.Float>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlace(@Nullable com.calmeno.mj_fleet.model.entities.Place Place) {
        this.mPlace = Place;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setDistance(@Nullable androidx.lifecycle.LiveData<java.lang.Float> Distance) {
        // Moves observation slot 0 to the new LiveData before the field changes, so later value
        // updates route to onChangeDistance.
        updateLiveDataRegistration(0, Distance);
        this.mDistance = Distance;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists, since the constructor declared one observed field.
                return onChangeDistance((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDistance(androidx.lifecycle.LiveData<java.lang.Float> Distance, int fieldId) {
        // fieldId 0 is a value change of the observed LiveData. Returning true marks the row for
        // rebinding.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter racing this pass re-sets its bit
            // and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmeno.mj_fleet.model.entities.Place place = mPlace;
        java.lang.String placeFormattedRef = null;
        java.lang.String placeAddress = null;
        androidx.lifecycle.LiveData<java.lang.Float> distance = mDistance;
        java.lang.Float distanceGetValue = null;
        java.lang.String UnitUtilsKtPrintDistanceDistanceGetValueJavaLangStringNull = null;

        // 0x6 is the place bit (2) plus invalidate-all (4). After only setDistance, dirtyFlags is
        // 1, and 1 & 6 = 0, so the place texts are kept.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null place leaves both strings null, so the address and title views are set to
                // null text.
                if (place != null) {
                    // read place.formattedRef
                    placeFormattedRef = place.getFormattedRef();
                    // read place.address
                    placeAddress = place.getAddress();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {



                if (distance != null) {
                    // read distance.getValue()
                    distanceGetValue = distance.getValue();
                }


                // read Unit_utilsKt.printDistance(distance.getValue())
                UnitUtilsKtPrintDistanceDistanceGetValueJavaLangStringNull = Unit_utilsKt.printDistance(androidx.databinding.ViewDataBinding.safeUnbox(distanceGetValue));
        }
        // The writes reuse the read masks, so only views whose inputs changed are touched.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, placeAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assignmentTitle, placeFormattedRef);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelInterventionTime, UnitUtilsKtPrintDistanceDistanceGetValueJavaLangStringNull);
        }
    }
    /* flag mapping
        flag 0 (0x1L): distance
        flag 1 (0x2L): place
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
