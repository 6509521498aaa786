/*
 * Abstract binding for the starting screen. It holds the app bar, the collapsing toolbar layout,
 * the assignment list, three text views and a MaterialToolbar, plus bindable Assignment and
 * MainViewModel fields. The constructor only stores the views it receives. Only the Assignment has
 * a declared abstract setter and a getter here, so callers holding this base type can set and read
 * it, while the view model can be set only through the implementation.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityStartingBinding extends ViewDataBinding {


    public ActivityStartingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.recyclerview.widget.RecyclerView assignmentDetailList
        , android.widget.TextView planer
        , android.widget.TextView startingDay
        , android.widget.TextView startingTime
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.assignmentDetailList = assignmentDetailList;
        this.planer = planer;
        this.startingDay = startingDay;
        this.startingTime = startingTime;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }




    /**
     * Implementations decide whether storing the assignment also schedules a rebind.
     */
    public abstract void setAssignment(@Nullable com.calmeno.mj_fleet.model.entities.Assignment Assignment);

    /**
     * Returns the last stored assignment, or null if none was set.
     */
    @Nullable
    public com.calmeno.mj_fleet.model.entities.Assignment getAssignment() {
        return mAssignment;
    }





    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView assignmentDetailList;
    @NonNull
    public final android.widget.TextView planer;
    @NonNull
    public final android.widget.TextView startingDay;
    @NonNull
    public final android.widget.TextView startingTime;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout;
    /**
     * Backing field for getAssignment and the implementation's setter.
     */
    @Bindable
    protected com.calmeno.mj_fleet.model.entities.Assignment mAssignment;
    /**
     * Stays null until the implementation's setViewModel or setVariable stores a value.
     */
    @Bindable
    protected com.calmeno.mj_fleet.viewmodel.MainViewModel mViewModel;

}
