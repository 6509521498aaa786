/*
 * Binds the campaign assignments layout to a Campaign. The constructor maps 22 views by index,
 * keeps one unnamed text view and marks everything dirty. setCampaign, called directly or through
 * setVariable, stores the campaign, sets a dirty bit and schedules a rebind. executeBindings then
 * reads the customer title and the reference from the campaign, null-checking at each step, and
 * writes them into two text views. mDirtyFlags, guarded by synchronized(this), coordinates these
 * steps.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mj_fleet.positif.R;

public class ActivityCampaignAssignmentsListBindingImpl extends ActivityCampaignAssignmentsListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 2 are absent because those views are reached through layout tags rather than ids.
     * The constructor clears their tags once they are mapped.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_indicator, 3);
        sViewsWithIds.put(R.id.sw_refresh_layout, 4);
        sViewsWithIds.put(R.id.assignments_list, 5);
        sViewsWithIds.put(R.id.empty_list_view, 6);
        sViewsWithIds.put(R.id.illustration, 7);
        sViewsWithIds.put(R.id.date_view, 8);
        sViewsWithIds.put(R.id.separator, 9);
        sViewsWithIds.put(R.id.title_empty_list_view, 10);
        sViewsWithIds.put(R.id.subtitle_empty_list_view, 11);
        sViewsWithIds.put(R.id.show_help_button, 12);
        sViewsWithIds.put(R.id.date_anim_view, 13);
        sViewsWithIds.put(R.id.date_day_text, 14);
        sViewsWithIds.put(R.id.date_month_text, 15);
        sViewsWithIds.put(R.id.app_bar_layout, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.switch_button, 18);
        sViewsWithIds.put(R.id.switch_list, 19);
        sViewsWithIds.put(R.id.switch_map, 20);
        sViewsWithIds.put(R.id.search_view, 21);
    }

    /**
     * Text view at slot 2 with no id; executeBindings fills it with the campaign customer's title.
     */
    private final TextView mboundView2;
    private long mDirtyFlags = -1L;

    public ActivityCampaignAssignmentsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityCampaignAssignmentsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so the indices jump around;
        // for example, appBarLayout is slot 16 and toolbar is slot 17.
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[16], (RecyclerView) bindings[5],
                (ConstraintLayout) bindings[13], (TextView) bindings[14],
                (TextView) bindings[15], (TextView) bindings[8],
                (ConstraintLayout) bindings[6], (ImageView) bindings[7],
                (ConstraintLayout) bindings[0], (LinearProgressIndicator) bindings[3],
                (SearchView) bindings[21], (ImageView) bindings[9],
                (MaterialButton) bindings[12], (TextView) bindings[11],
                (SwipeRefreshLayout) bindings[4], (RadioGroup) bindings[18],
                (RadioButton) bindings[19], (RadioButton) bindings[20],
                (TextView) bindings[1], (TextView) bindings[10],
                (Toolbar) bindings[17]);
        this.mainLayout.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.titleCampaign.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means a full rebind and bit 0x1 means the campaign changed. Assigning 0x2
            // drops any pending 0x1, but the 0x3 mask still fires.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted. A value that is not a Campaign makes the cast throw
        // ClassCastException.
        if (4 == variableId) {
            setCampaign((com.calmeno.mj_fleet.model.entities.Campaign) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCampaign(com.calmeno.mj_fleet.model.entities.Campaign Campaign) {
        this.mCampaign = Campaign;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 4 are notified at once, while the text views change only when the
        // requested rebind runs executeBindings.
        notifyPropertyChanged(4);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmeno.mj_fleet.model.entities.Campaign campaign = mCampaign;
        com.calmeno.mj_fleet.model.entities.Customer customer = null;
        java.lang.String customerTitle = null;
        java.lang.String campaignReference = null;

        // If the campaign is null, or has no customer, the strings stay null and the text views
        // are set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (campaign != null) {
                // read campaign.customer
                customer = campaign.getCustomer();
                // read campaign.reference
                campaignReference = campaign.getReference();
            }


            if (customer != null) {
                // read campaign.customer.title
                customerTitle = customer.getTitle();
            }
        }
        // Example: invalidateAll leaves 0x2 and setCampaign adds 0x1. Since 0x3 & 0x3 is nonzero,
        // both text views update, and the flags stay 0 until the next setCampaign or
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, customerTitle);
            TextViewBindingAdapter.setText(this.titleCampaign, campaignReference);
        }
    }
}
