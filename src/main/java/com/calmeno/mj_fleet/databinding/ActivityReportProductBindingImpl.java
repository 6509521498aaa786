/*
 * Binds an activity layout's views to a Product and shows the product's waste title in the
 * productName text view. The constructor maps the inflated view tree into an index array, passes
 * the id-mapped views to the superclass and calls invalidateAll, so a first bind is scheduled.
 * setProduct, whether called directly or through setVariable with id 18, stores the product, sets
 * dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the dirty bits under
 * the object lock and writes the title into the text view, so mDirtyFlags is the state shared
 * between the setters and the binding pass.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class ActivityReportProductBindingImpl extends ActivityReportProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots in the array built by mapBindings; slots 0 and 1 are left out
        // of this table and are filled from the root and the product name view instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.product_detail_list, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    /**
     * Starts with every bit set so hasPendingBindings is already true before the constructor's
     * invalidateAll runs; bit 0x1 means the product changed and bit 0x2 means a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityReportProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 for the root layout, 1 for the product name view, and 2 to 4 for the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityReportProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Clears the tag that mapBindings used to find this view, so the tag is free once mapping
        // is done.
        this.productName.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must come after the views are assigned, because the rebind it schedules writes into
        // productName.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: a pending 0x1 bit is dropped, but 0x2 alone
                // still passes the 0x3 mask in executeBindings, so the product is bound anyway.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 18 is accepted; any other id returns false so the caller can tell the variable
        // was not handled by this layout.
        if (18 == variableId) {
            setProduct((com.calmeno.mj_fleet.model.entities.Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable com.calmeno.mj_fleet.model.entities.Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            // OR keeps an invalidation bit that is already pending, so both reasons survive until
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during binding sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productGetWasteTitle = null;
        com.calmeno.mj_fleet.model.entities.Product product = mProduct;

        // Mask 0x3 covers both the product bit and the invalidation bit; after setProduct the
        // flags are 0x1, and 0x1 & 0x3 = 0x1, so the title is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no product the title stays null and the text view is set with null.
                if (product != null) {
                    // read product.wasteTitle
                    productGetWasteTitle = product.getWasteTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, productGetWasteTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
