/*
 * Holds typed references to the views of the campaign assignments screen: the list, an empty-state
 * panel, date texts, and a toolbar area with list/map radio buttons and a search view. It also
 * holds the Campaign the layout displays. A subclass maps the inflated views and passes them into
 * the constructor. setCampaign, implemented in that subclass, stores the campaign in mCampaign and
 * drives the rebind; getCampaign reads the field back.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding class for campaign assignments list activity.
 */
public abstract class ActivityCampaignAssignmentsListBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;

    public final RecyclerView assignmentsList;

    public final ConstraintLayout dateAnimView;

    public final TextView dateDayText;

    public final TextView dateMonthText;

    public final TextView dateView;

    public final ConstraintLayout emptyListView;

    public final ImageView illustration;

    /**
     * Root of the layout; ActivityCampaignAssignmentsListBindingImpl passes bindings[0] here.
     */
    public final ConstraintLayout mainLayout;

    /**
     * Linear progress indicator, unlike the ProgressBar used by the assignments list binding.
     */
    public final LinearProgressIndicator progressIndicator;

    public final SearchView searchView;

    public final ImageView separator;

    public final MaterialButton showHelpButton;

    public final TextView subtitleEmptyListView;

    public final SwipeRefreshLayout swRefreshLayout;

    public final RadioGroup switchButton;

    public final RadioButton switchList;

    public final RadioButton switchMap;

    /**
     * After a rebind this shows the campaign reference, and it is empty when no campaign is set.
     */
    public final TextView titleCampaign;

    public final TextView titleEmptyListView;

    public final Toolbar toolbar;

    /**
     * Last Campaign given to setCampaign. It may be null, in which case the subclass shows no
     * customer title and no reference.
     */
    protected com.calmeno.mj_fleet.model.entities.Campaign mCampaign;

    /**
     * Parameters follow the alphabetical order of the field names, not the index order of the
     * subclass's bindings array. Each argument must therefore match its field by position and
     * type, and a swap of two same-typed views, such as the TextViews, would compile and wire the
     * wrong view. Every argument is stored unchanged after the superclass records the binding
     * component, the root and the local field count.
     */
    public ActivityCampaignAssignmentsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  AppBarLayout appBarLayout, RecyclerView assignmentsList,
                                                  ConstraintLayout dateAnimView, TextView dateDayText,
                                                  TextView dateMonthText, TextView dateView,
                                                  ConstraintLayout emptyListView, ImageView illustration,
                                                  ConstraintLayout mainLayout, LinearProgressIndicator progressIndicator,
                                                  SearchView searchView, ImageView separator, MaterialButton showHelpButton,
                                                  TextView subtitleEmptyListView, SwipeRefreshLayout swRefreshLayout,
                                                  RadioGroup switchButton, RadioButton switchList, RadioButton switchMap,
                                                  TextView titleCampaign, TextView titleEmptyListView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.assignmentsList = assignmentsList;
        this.dateAnimView = dateAnimView;
        this.dateDayText = dateDayText;
        this.dateMonthText = dateMonthText;
        this.dateView = dateView;
        this.emptyListView = emptyListView;
        this.illustration = illustration;
        this.mainLayout = mainLayout;
        this.progressIndicator = progressIndicator;
        this.searchView = searchView;
        this.separator = separator;
        this.showHelpButton = showHelpButton;
        this.subtitleEmptyListView = subtitleEmptyListView;
        this.swRefreshLayout = swRefreshLayout;
        this.switchButton = switchButton;
        this.switchList = switchList;
        this.switchMap = switchMap;
        this.titleCampaign = titleCampaign;
        this.titleEmptyListView = titleEmptyListView;
        this.toolbar = toolbar;
    }

    /**
     * ActivityCampaignAssignmentsListBindingImpl stores the value, marks bit 0x1 dirty, notifies
     * property 4 and requests a rebind.
     */
    public abstract void setCampaign(com.calmeno.mj_fleet.model.entities.Campaign campaign);

    /**
     * Returns the stored field only; it does not read the views.
     */
    public com.calmeno.mj_fleet.model.entities.Campaign getCampaign() {
        return mCampaign;
    }
}
