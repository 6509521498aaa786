/*
 * Holds the app bar, causes list, toolbar and validate button of the cause selection screen, plus
 * a MainViewModel slot. The slot is filled by a subclass, since this class declares no setter or
 * getter for it.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

/**
 * Binding class for cause selection activity.
 */
public abstract class ActivityCauseSelectionBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final RecyclerView causesList;

    public final Toolbar toolbar;

    public final MaterialButton validateButton;

    /**
     * Written only by the subclass's setViewModel. No binding expression in this binding reads it.
     */
    protected MainViewModel mViewModel;

    /**
     * Views arrive already mapped and are stored as passed, after the superclass records the
     * component, the root and the count of local fields.
     */
    public ActivityCauseSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         AppBarLayout appBar, RecyclerView causesList,
                                         Toolbar toolbar, MaterialButton validateButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.causesList = causesList;
        this.toolbar = toolbar;
        this.validateButton = validateButton;
    }
}
