/*
 * Implements the work row binding. It keeps a distance and a marker, marks which of them changed
 * in a bit mask, and on executeBindings writes formatted text into four text views. Each setter
 * stores its value, sets its bit, notifies the property id and requests a rebind. executeBindings
 * reads and clears the mask under the object lock and then recomputes only the text whose bits
 * were set. The picture view is located but never written here.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Customer;
import com.calmeno.mj_fleet.model.entities.Marker;
import com.calmeno.mj_fleet.model.entities.MarkerCategory;
import com.calmeno.mj_fleet.utils.Unit_utilsKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemWorkBindingImpl extends ItemWorkBinding  {

    /**
     * There are no included layouts. Only item_picture is mapped by id, to slot 5 of the bindings
     * array; mapBindings fills the other slots from the layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_picture, 5);
    }
    private final ConstraintLayout mboundView0;

    public ItemWorkBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0, the four text views at 1 to 4 and the picture at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are unpacked by position: 4 distance, 2 owner, 5 picture, 1 ref, 3 type. A wrong index
     * would route text to the wrong view or fail the cast.
     */
    private ItemWorkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (CircleImageView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // The tags used to locate these views are cleared. The picture is skipped because it was
        // found by id, not by tag.
        this.itemDistance.setTag(null);
        this.itemOwner.setTag(null);
        this.itemRef.setTag(null);
        this.itemType.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the mask instead of OR-ing into it. 0x4 alone passes both the 0x5
                // and 0x6 tests in executeBindings, so every text view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask counts, including the all-ones starting value that the constructor
            // overwrites with 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids other than 9 and 16 return false, which tells the caller that this binding has no
        // such variable; a value of the wrong type throws at the cast.
        if (9 == variableId) {
            setDistance((Float) variable);
        }
        else if (16 == variableId) {
            setMarker((Marker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDistance(Float Distance) {
        this.mDistance = Distance;
        synchronized(this) {
            // Taking the lock keeps this OR from interleaving with the read-and-clear in
            // executeBindings. The field itself is assigned outside the lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setMarker(Marker Marker) {
        this.mMarker = Marker;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed local fields, no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the mask in one locked step means a setter that runs during this
        // pass sets a fresh bit and causes another pass; its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Float distance = mDistance;
        String itemDistanceAndroidStringConverters = null;
        Marker marker = mMarker;
        String markerCategoryToString = null;
        MarkerCategory markerCategory = null;
        String markerFormattedRef = null;
        Customer markerCustomer = null;
        String markerCustomerTitle = null;

        // 0x5 covers the distance bit and the full-rebind bit. safeUnbox turns a null distance
        // into 0 before printDistance formats it.
        if ((dirtyFlags & 0x5L) != 0) {
                itemDistanceAndroidStringConverters = Unit_utilsKt.printDistance(safeUnbox(distance));
        }
        // After setMarker alone the mask is 0x2. 0x2 & 0x5 is 0, so the distance text keeps its
        // value while the three marker texts are recomputed.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null marker, category or customer leaves the matching string null. That null
                // is then passed to setText, and nothing throws.
                if (marker != null) {
                    markerFormattedRef = marker.getFormattedRef();
                    markerCategory = marker.getCategory();
                    markerCustomer = marker.getCustomer();
                }

                if (markerCategory != null) {
                    markerCategoryToString = markerCategory.toString();
                }

                if (markerCustomer != null) {
                    markerCustomerTitle = markerCustomer.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.itemDistance, itemDistanceAndroidStringConverters);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.itemOwner, markerCustomerTitle);
            TextViewBindingAdapter.setText(this.itemRef, markerFormattedRef);
            TextViewBindingAdapter.setText(this.itemType, markerCategoryToString);
        }
    }
    // Bit 0x1: distance, bit 0x2: marker, bit 0x4: rebind everything.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
