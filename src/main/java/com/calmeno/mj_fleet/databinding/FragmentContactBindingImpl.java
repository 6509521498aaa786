/*
 * Binds a contact item layout. The constructor takes views from a slot array filled by
 * mapBindings, keeps a root LinearLayout and a TextView, and hands an ImageButton and a CardView
 * to the base class. setContact stores the contact, raises a dirty bit and requests a rebind.
 * executeBindings then takes and clears the bits under the lock and writes the contact's formatted
 * name into the TextView.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mj_fleet.positif.R;

public class FragmentContactBindingImpl extends FragmentContactBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_container, 2);
        sViewsWithIds.put(R.id.button_call, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Ending with a full invalidation makes the first executeBindings write the name even if
        // setContact is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit; since 0x8 & 0xc = 0x8, this bit alone makes
                // executeBindings rewrite the name.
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
            else if (7 == variableId) {
                setContact((com.calmeno.mj_fleet.model.entities.Contact) variable);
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
    public void setContact(@Nullable com.calmeno.mj_fleet.model.entities.Contact contact) {
        this.mContact = contact;
        synchronized(this) {
            // Bit 0x4 marks the contact as changed and is the other half of the 0xc mask that
            // executeBindings tests.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and no field change triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear share one lock, so a setter that runs afterwards sets fresh bits
            // and schedules a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmeno.mj_fleet.model.entities.Contact contact = mContact;
        java.lang.String contactFormattedName = null;

        if ((dirtyFlags & 0xcL) != 0) {



                // A null contact leaves the name null, and that null is still written to the
                // TextView.
                if (contact != null) {
                    // read contact.formattedName
                    contactFormattedName = contact.getFormattedName();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, contactFormattedName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
