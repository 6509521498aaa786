/*
 * Declares the views and variables of the campaign list item and the typed way to bind it. The
 * constructor stores view references handed in by a subclass. Each variable has a protected field
 * returned by a getter, while its setter is left abstract for the subclass. The static bind
 * methods obtain the binding attached to an inflated list_item_campaign view, and the subclass
 * decides how setter calls turn into rebinds and view updates.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Campaign;
import com.calmeno.mj_fleet.ui.views.CampaignProgressBar;

public abstract class ListItemCampaignBinding extends ViewDataBinding {

    /**
     * Public view references are fixed at construction and give callers direct access to the
     * layout's views.
     */
    @NonNull
    public final TextView address;

    @NonNull
    public final LinearLayout addressContainer;

    @NonNull
    public final MaterialButton addressIcon;

    @NonNull
    public final TextView assignmentRef;

    @NonNull
    public final MaterialButton assignmentState;

    @NonNull
    public final TextView assignmentTitle;

    @NonNull
    public final LinearLayout bottomRow;

    @NonNull
    public final TextView campaignPeriod;

    @NonNull
    public final TextView campaignTimeSlot;

    @NonNull
    public final CardView itemContainer;

    @NonNull
    public final TextView labelCampaignPeriod;

    @NonNull
    public final TextView labelCampaignTimeSlot;

    @NonNull
    public final LinearLayout topRow;

    @NonNull
    public final TextView worksCount;

    @NonNull
    public final TextView worksLabel;

    @NonNull
    public final CampaignProgressBar worksProgress;

    /**
     * Backing fields are written by the subclass setters and returned unchanged by the getters
     * below.
     */
    protected String mCampaignPeriodValue;

    protected String mCampaignTimeSlotValue;

    protected Campaign mCampaign;

    protected LiveData<Integer> mStatus;

    protected String mReference;

    protected LiveData<String> mSubtitle;

    protected Boolean mSubtitleVisible;

    protected Integer mStateIcon;

    protected Integer mIconTint;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, passed on to
     * ViewDataBinding. The view references are stored exactly as the subclass supplies them.
     */
    public ListItemCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView address, LinearLayout addressContainer, MaterialButton addressIcon,
        TextView assignmentRef, MaterialButton assignmentState, TextView assignmentTitle,
        LinearLayout bottomRow, TextView campaignPeriod, TextView campaignTimeSlot,
        CardView itemContainer, TextView labelCampaignPeriod, TextView labelCampaignTimeSlot,
        LinearLayout topRow, TextView worksCount, TextView worksLabel,
        CampaignProgressBar worksProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.addressContainer = addressContainer;
        this.addressIcon = addressIcon;
        this.assignmentRef = assignmentRef;
        this.assignmentState = assignmentState;
        this.assignmentTitle = assignmentTitle;
        this.bottomRow = bottomRow;
        this.campaignPeriod = campaignPeriod;
        this.campaignTimeSlot = campaignTimeSlot;
        this.itemContainer = itemContainer;
        this.labelCampaignPeriod = labelCampaignPeriod;
        this.labelCampaignTimeSlot = labelCampaignTimeSlot;
        this.topRow = topRow;
        this.worksCount = worksCount;
        this.worksLabel = worksLabel;
        this.worksProgress = worksProgress;
    }

    /**
     * Abstract setters leave change tracking and rebind scheduling to the subclass, while each
     * getter returns only the last stored value.
     */
    public abstract void setCampaignPeriodValue(@Nullable String campaignPeriodValue);

    @Nullable
    public String getCampaignPeriodValue() {
        return mCampaignPeriodValue;
    }

    public abstract void setCampaignTimeSlotValue(@Nullable String campaignTimeSlotValue);

    @Nullable
    public String getCampaignTimeSlotValue() {
        return mCampaignTimeSlotValue;
    }

    public abstract void setCampaign(@Nullable Campaign campaign);

    @Nullable
    public Campaign getCampaign() {
        return mCampaign;
    }

    /**
     * status is held as LiveData, so what is stored is the observable holder rather than a plain
     * integer.
     */
    public abstract void setStatus(@Nullable LiveData<Integer> status);

    @Nullable
    public LiveData<Integer> getStatus() {
        return mStatus;
    }

    public abstract void setReference(@Nullable String reference);

    @Nullable
    public String getReference() {
        return mReference;
    }

    public abstract void setSubtitle(@Nullable LiveData<String> subtitle);

    @Nullable
    public LiveData<String> getSubtitle() {
        return mSubtitle;
    }

    public abstract void setSubtitleVisible(@Nullable Boolean subtitleVisible);

    @Nullable
    public Boolean getSubtitleVisible() {
        return mSubtitleVisible;
    }

    public abstract void setStateIcon(@Nullable Integer stateIcon);

    @Nullable
    public Integer getStateIcon() {
        return mStateIcon;
    }

    public static ListItemCampaignBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument form with a null component.
        return bind(view, null);
    }

    @Deprecated
    public static ListItemCampaignBinding bind(@NonNull View view,
        @Nullable Object component) {
        // ViewDataBinding.bind obtains the binding for layout list_item_campaign on this view, and
        // the cast expects that binding to be of this type.
        return (ListItemCampaignBinding) ViewDataBinding.bind(component, view, R.layout.list_item_campaign);
    }
}
