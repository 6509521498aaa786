/*
 * Binds a campaign list card's text and visibility to values set on it, and redraws only the views
 * whose inputs changed. Each setter that drives a view stores its value, sets its bit in
 * mDirtyFlags, notifies listeners and requests a rebind. The status and subtitle LiveData inputs
 * are also registered as observed local fields 0 and 1, so their emissions set the same bits
 * through onFieldChange. executeBindings takes and clears the mask under the lock, reads each
 * dirty input once, then writes only the views whose masks match. Campaign, icon tint and state
 * icon are stored but set no bit and feed no view here.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemCampaignBindingImpl extends ListItemCampaignBinding {

    /**
     * No included layouts are used, so mapBindings gets null for this table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that are looked up by id to slots 6 to 16 of the bindings array;
        // slots 0 to 5 hold the root card and the expression-bound views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mj_fleet.positif.R.id.top_row, 6);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.assignment_title, 7);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.address_container, 8);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.address, 9);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.address_icon, 10);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.label_campaign_period, 11);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.label_campaign_time_slot, 12);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.bottom_row, 13);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.works_label, 14);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.works_count, 15);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.works_progress, 16);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public ListItemCampaignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, covering slots 0 to 16 in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ListItemCampaignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields (status as 0, subtitle as 1), matching the ids
        // given to updateLiveDataRegistration and handled in onFieldChange; the casts below must
        // follow the superclass constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.calmeno.mj_fleet.ui.views.CampaignProgressBar) bindings[16]
            );
        // The binding tags are cleared from the bound views so they no longer look like binding
        // markers once this binding owns them.
        this.assignmentRef.setTag(null);
        this.assignmentState.setTag(null);
        this.campaignPeriod.setTag(null);
        this.campaignTimeSlot.setTag(null);
        this.itemContainer.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the refresh-all bit so that the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x200 belongs to no variable, but every view mask in
                // executeBindings includes it, so this one bit refreshes everything.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter; unknown ids return false so callers can tell
        // this layout lacks that variable, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (4 == variableId) {
            setCampaign((com.calmeno.mj_fleet.model.entities.Campaign) variable);
        }
        else if (19 == variableId) {
            setReference((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setIconTint((java.lang.Integer) variable);
        }
        else if (22 == variableId) {
            setStatus((androidx.lifecycle.LiveData<java.lang.Integer>) variable);
        }
        else if (24 == variableId) {
            setSubtitleVisible((java.lang.Boolean) variable);
        }
        else if (21 == variableId) {
            setStateIcon((java.lang.Integer) variable);
        }
        else if (23 == variableId) {
            setSubtitle((androidx.lifecycle.LiveData<java.lang.String>) variable);
        }
        else if (6 == variableId) {
            setCampaignTimeSlotValue((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setCampaignPeriodValue((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCampaign(@Nullable com.calmeno.mj_fleet.model.entities.Campaign Campaign) {
        // Sets no dirty bit and sends no notification, so a new campaign alone does not trigger a
        // redraw.
        this.mCampaign = Campaign;
    }
    @Override
    public void setReference(@Nullable java.lang.String Reference) {
        this.mReference = Reference;
        synchronized(this) {
            // Bit 0x8 drives the assignmentRef text in executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Like setCampaign, this only stores the value and schedules nothing.
     */
    public void setIconTint(@Nullable java.lang.Integer IconTint) {
        this.mIconTint = IconTint;
    }
    @Override
    public void setStatus(@Nullable androidx.lifecycle.LiveData<java.lang.Integer> Status) {
        // Moves the observer from the previous status LiveData to this one under local field 0,
        // which onFieldChange routes to onChangeStatus; passing null just stops observing.
        updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<java.lang.Integer>) Status);
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setSubtitleVisible(@Nullable java.lang.Boolean SubtitleVisible) {
        this.mSubtitleVisible = SubtitleVisible;
        synchronized(this) {
            // Bit 0x20 drives the shared visibility of assignmentRef and the subtitle view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setStateIcon(@Nullable java.lang.Integer StateIcon) {
        // Stored only: no bit, no notification, no rebind.
        this.mStateIcon = StateIcon;
    }
    @Override
    public void setSubtitle(@Nullable androidx.lifecycle.LiveData<java.lang.String> Subtitle) {
        // Registers the subtitle LiveData as local field 1, routed to onChangeSubtitle.
        updateLiveDataRegistration(1, (androidx.lifecycle.LiveData<java.lang.String>) Subtitle);
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setCampaignTimeSlotValue(@Nullable java.lang.String CampaignTimeSlotValue) {
        this.mCampaignTimeSlotValue = CampaignTimeSlotValue;
        synchronized(this) {
            // Bit 0x80 drives the campaignTimeSlot text.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCampaignPeriodValue(@Nullable java.lang.String CampaignPeriodValue) {
        this.mCampaignPeriodValue = CampaignPeriodValue;
        synchronized(this) {
            // Bit 0x100 drives the campaignPeriod text.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; a true result tells the
        // base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatus(androidx.lifecycle.LiveData<java.lang.Integer> Status, int fieldId) {
        // Only fieldId 0, the value change of the whole LiveData, marks the status bit; other ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> Subtitle, int fieldId) {
        // Same rule as onChangeStatus, but for the subtitle bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so a setter running during the pass sets
        // its bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValue2Subtitle = null;
        androidx.lifecycle.LiveData<java.lang.String> Subtitle = mSubtitle;
        java.lang.String reference = mReference;
        androidx.lifecycle.LiveData<java.lang.Integer> status = mStatus;
        java.lang.String campaignTimeSlotValue = mCampaignTimeSlotValue;
        java.lang.Integer integerValueOfStatus = null;
        java.lang.String campaignPeriodValue = mCampaignPeriodValue;
        java.lang.Boolean subtitleVisible = mSubtitleVisible;
        int androidxDatabindingViewDataBindingSafeUnboxSubtitleVisibleViewVISIBLEViewGONE = 0;

        // Example: after only setStatus, dirtyFlags is 0x1; 0x1 & 0x201 is non-zero, so status is
        // read, while 0x1 & 0x220 is zero, so visibility is skipped. A null LiveData or null value
        // unboxes to 0.
        if ((dirtyFlags & 0x201L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(Status != null ? Status.getValue() : null)
                integerValueOfStatus = androidx.databinding.ViewDataBinding.safeUnbox(status != null ? status.getValue() : null);
        }
        // A null subtitleVisible unboxes to false, so both views become GONE.
        if ((dirtyFlags & 0x220L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(SubtitleVisible)
                boolean androidxDatabindingViewDataBindingSafeUnboxSubtitleVisible = androidx.databinding.ViewDataBinding.safeUnbox(subtitleVisible);
            if((dirtyFlags & 0x220L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSubtitleVisible) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(SubtitleVisible) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxSubtitleVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxSubtitleVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x202L) != 0) {

                // With no subtitle LiveData, the text stays null.
                if (Subtitle != null) {
                    // read Subtitle.getValue()
                    stringValue2Subtitle = Subtitle.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x208L) != 0) {

            // 0x208 is the reference bit or the refresh-all bit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assignmentRef, reference);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            // One computed visibility hides or shows the reference and the subtitle together.
            this.assignmentRef.setVisibility(androidxDatabindingViewDataBindingSafeUnboxSubtitleVisibleViewVISIBLEViewGONE);
            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxSubtitleVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            // The boxed Integer unboxes to TextView.setText(int), so the status value is used as a
            // string resource id, not as displayed digits.
            this.assignmentState.setText(integerValueOfStatus);
        }
        // 0x300 is the period bit 0x100 or refresh-all.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campaignPeriod, campaignPeriodValue);
        }
        // 0x280 is the time-slot bit 0x80 or refresh-all.
        if ((dirtyFlags & 0x280L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campaignTimeSlot, campaignTimeSlotValue);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            // Writes the subtitle text into the slot-1 view, under the same 0x202 mask used to
            // read it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringValue2Subtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): subtitle
        flag 3 (0x8L): reference
        flag 5 (0x20L): subtitleVisible
        flag 7 (0x80L): campaignTimeSlotValue
        flag 8 (0x100L): campaignPeriodValue
        flag 9 (0x200L): null
        flag 10 (0x400L): subtitleVisible ? View.VISIBLE : View.GONE
        flag 11 (0x800L): subtitleVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
