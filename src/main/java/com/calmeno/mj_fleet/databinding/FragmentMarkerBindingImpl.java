/*
 * Fills a marker item's three text views from a Marker. The constructor takes the views from a
 * five-slot array built by mapBindings and requests a full rebind. setMarker stores the marker,
 * raises a dirty bit and requests another rebind. executeBindings takes and clears the dirty bits
 * under the lock. When the marker bit or the invalidate-all bit is set, it writes the formatted
 * reference, the customer's title and the category's text.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mj_fleet.positif.R;

public class FragmentMarkerBindingImpl extends FragmentMarkerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // item_container is found by ID and placed in slot 4. Slots 0 to 3 hold the root
        // LinearLayout and the title, customer and category text views, in the order they are cast
        // in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_container, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMarkerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMarkerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.markerCategory.setTag(null);
        this.markerCustomer.setTag(null);
        this.markerTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit; since 0x8 & 0xc is non-zero, the next
                // executeBindings rewrites all three texts.
                mDirtyFlags = 0x8L;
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
            if (12 == variableId) {
                setIconTint((java.lang.Integer) variable);
            }
            else if (21 == variableId) {
                setStateIcon((java.lang.Integer) variable);
            }
            else if (16 == variableId) {
                setMarker((com.calmeno.mj_fleet.model.entities.Marker) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setIconTint(@Nullable java.lang.Integer iconTint) {
        this.mIconTint = iconTint;
    }
    public void setStateIcon(@Nullable java.lang.Integer stateIcon) {
        this.mStateIcon = stateIcon;
    }
    @Override
    public void setMarker(@Nullable com.calmeno.mj_fleet.model.entities.Marker marker) {
        this.mMarker = marker;
        synchronized(this) {
            // Bit 0x4 marks the marker as changed; together with 0x8 it forms the 0xc mask that
            // executeBindings tests.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock means a setMarker that runs afterwards adds new
        // bits and a new rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmeno.mj_fleet.model.entities.Marker marker = mMarker;
        com.calmeno.mj_fleet.model.entities.MarkerCategory markerCategory = null;
        java.lang.String customerTitle = null;
        java.lang.String markerFormattedRef = null;
        com.calmeno.mj_fleet.model.entities.Customer markerCustomer = null;
        java.lang.String categoryToString = null;

        if ((dirtyFlags & 0xcL) != 0) {



                // A null marker leaves all three strings null. A marker with a null customer still
                // yields its reference and category, and only the customer title becomes null; a
                // null category likewise nulls only the category text.
                if (marker != null) {
                    // read marker.formattedRef
                    markerFormattedRef = marker.getFormattedRef();
                    // read marker.customer
                    markerCustomer = marker.getCustomer();
                    // read marker.category
                    markerCategory = marker.getCategory();
                }


                // read marker.customer.title
                customerTitle = (markerCustomer != null) ? markerCustomer.getTitle() : null;


                // read marker.category.toString()
                categoryToString = (markerCategory!= null) ? markerCategory.toString() : null;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // All three texts are written whenever either bit is set, even if only part of the
            // marker changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markerCategory, categoryToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markerCustomer, customerTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markerTitle, markerFormattedRef);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
