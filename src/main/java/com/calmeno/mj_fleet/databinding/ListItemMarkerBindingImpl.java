/*
 * Binds one marker row of a list: a Marker and a LiveData<Float> distance are turned into the
 * texts of the row's views. Each setter marks its input as a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the object lock, then recomputes
 * and writes only the texts whose inputs changed. The distance LiveData is observed through local
 * field slot 0, so a new value reaches onFieldChange and marks the distance bit without
 * setDistance being called again. The constructor marks everything dirty, so the first pass fills
 * every bound text view.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmeno.mj_fleet.utils.Unit_utilsKt;

public class ListItemMarkerBindingImpl extends ListItemMarkerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each layout id here gets a slot in the bindings array built by mapBindings, and the slot
        // must match the index the private constructor casts. For example, item_picture goes to
        // slot 8, which is read as the CircleImageView. Slots 0 to 6 hold the views that carry
        // bound expressions.
        sViewsWithIds.put(com.mj_fleet.positif.R.id.top_row, 7);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.item_picture, 8);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.address_container, 9);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.state_container, 10);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.status_cell, 11);
    }

    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ListItemMarkerBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, one slot for each index 0 through 11 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ListItemMarkerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and only the distance LiveData in slot 0
        // uses it. Changes inside a Marker object show only after setMarker or invalidateAll runs
        // again.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[7]
        );
        // The bound views' tags are cleared once the views are in hand, and setRootTag then links
        // the root view back to this binding.
        this.address.setTag(null);
        this.assignmentsCount.setTag(null);
        this.itemContainer.setTag(null);
        this.labelInterventionTime.setTag(null);
        this.markerCategory.setTag(null);
        this.markerCustomer.setTag(null);
        this.markerTitle.setTag(null);
        setRootTag(root);
        // invalidateAll sets only bit 2 (value 4). Both masks in executeBindings, 0x5 and 0x6,
        // contain that bit, so the first pass computes and writes every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 rather than OR-ing replaces any pending bits, and nothing is lost
            // because bit 2 alone selects both branches.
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
        // 9 is the id setDistance reports through notifyPropertyChanged and 16 the one setMarker
        // reports. Any other id returns false, so the caller learns this layout has no such
        // variable.
        if (9 == variableId) {
            setDistance((androidx.lifecycle.LiveData<java.lang.Float>) variable);
        } else if (16 == variableId) {
            setMarker((com.calmeno.mj_fleet.model.entities.Marker) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDistance(@Nullable androidx.lifecycle.LiveData<java.lang.Float> Distance) {
        // Re-points observation slot 0 at the new LiveData before the field is stored, so that
        // LiveData's later value changes arrive in onFieldChange with localFieldId 0.
        updateLiveDataRegistration(0, Distance);
        this.mDistance = Distance;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setMarker(@Nullable com.calmeno.mj_fleet.model.entities.Marker Marker) {
        this.mMarker = Marker;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registration, the one made in setDistance, so every other
                // localFieldId falls through to false.
                return onChangeDistance((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDistance(androidx.lifecycle.LiveData<java.lang.Float> Distance, int fieldId) {
        // fieldId 0 is a change of the observed LiveData's value. Setting the bit and returning
        // true marks the row for another binding pass.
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
            // Copying and clearing under the same lock the setters use means a setter running
            // during this pass sets its bit afresh and causes a new pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String markerId = null;
        androidx.lifecycle.LiveData<java.lang.Float> distance = mDistance;
        int markerAssignmentsCount = 0;
        com.calmeno.mj_fleet.model.entities.Marker marker = mMarker;
        com.calmeno.mj_fleet.model.entities.Customer markerCustomerData = null;
        java.lang.String markerCustomerTitle = null;
        java.lang.String assignmentsCountInt = null;
        com.calmeno.mj_fleet.model.entities.MarkerCategory markerCategoryData = null;
        java.lang.Float distanceGetValue = null;
        java.lang.String UnitUtilsKtPrintDistanceDistanceGetValueJavaLangStringNull = null;
        java.lang.String markerAddress = null;
        java.lang.String markerCategoryDataToString = null;

        // 0x5 is the distance bit (1) plus invalidate-all (4). After only setMarker, dirtyFlags is
        // 2, and 2 & 5 = 0, so the distance text is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                if (distance != null) {
                    // read distance.getValue()
                    distanceGetValue = distance.getValue();
                }


                // read Unit_utilsKt.printDistance(distance.getValue())
                UnitUtilsKtPrintDistanceDistanceGetValueJavaLangStringNull = Unit_utilsKt.printDistance(androidx.databinding.ViewDataBinding.safeUnbox(distanceGetValue));
        }
        // 0x6 is the marker bit (2) plus invalidate-all (4). After only a distance change, 1 & 6 =
        // 0, so the marker texts are kept.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null marker, every marker-derived string stays null and the count stays
                // 0.
                if (marker != null) {
                    // read marker.formattedRef
                    markerId = marker.getFormattedRef();
                    // read marker.customer
                    markerCustomerData = marker.getCustomer();
                    // read marker.address
                    markerAddress = marker.getAddress();
                    // read marker.assignmentsCount
                    markerAssignmentsCount = marker.getAssignmentsCount();
                    // read marker.category
                    markerCategoryData = marker.getCategory();
                }


                if (markerCustomerData != null) {
                    // read marker.customer.title
                    markerCustomerTitle = markerCustomerData.getTitle();
                }
                // read Integer.toString(marker.assignmentsCount)
                assignmentsCountInt = java.lang.Integer.toString(markerAssignmentsCount);


                if (markerCategoryData != null) {
                    // read marker.category.toString()
                    markerCategoryDataToString = markerCategoryData.toString();
                }
        }
        // The writes repeat the masks used for the reads, so a view is only updated when its value
        // was computed above.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelInterventionTime, UnitUtilsKtPrintDistanceDistanceGetValueJavaLangStringNull);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, markerAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assignmentsCount, assignmentsCountInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markerCategory, markerCategoryDataToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markerCustomer, markerCustomerTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markerTitle, markerId);
        }
    }
    /* flag mapping
        flag 0 (0x1L): distance
        flag 1 (0x2L): marker
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
