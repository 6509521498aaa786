/*
 * Declares typed references to the views of the assignments list screen, plus a title variable. A
 * subclass maps the inflated layout into the constructor and implements setTitle, which stores the
 * value in mTitle. getTitle returns whatever setTitle last stored.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding class for assignments list activity.
 */
public abstract class ActivityAssignmentsListBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final TextView assignmentsCount;

    public final LinearLayout assignmentsHeader;

    public final TextView assignmentsLabel;

    public final RecyclerView assignmentsList;

    public final Spinner filterSpinner;

    public final ProgressBar progressIndicator;

    public final Toolbar toolbar;

    /**
     * Last title given to setTitle. It is null until then, and only subclasses write it.
     */
    protected String mTitle;

    /**
     * Each view arrives already looked up from the inflated layout and is stored in its matching
     * final field. The superclass first records the binding component, the root and the count of
     * observed local fields.
     */
    public ActivityAssignmentsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          AppBarLayout appBar, TextView assignmentsCount,
                                          LinearLayout assignmentsHeader, TextView assignmentsLabel,
                                          RecyclerView assignmentsList, Spinner filterSpinner,
                                          ProgressBar progressIndicator, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.assignmentsCount = assignmentsCount;
        this.assignmentsHeader = assignmentsHeader;
        this.assignmentsLabel = assignmentsLabel;
        this.assignmentsList = assignmentsList;
        this.filterSpinner = filterSpinner;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
    }

    /**
     * ActivityAssignmentsListBindingImpl stores the value in mTitle and schedules a rebind that
     * pushes it into the toolbar.
     */
    public abstract void setTitle(String title);

    public String getTitle() {
        return mTitle;
    }
}
