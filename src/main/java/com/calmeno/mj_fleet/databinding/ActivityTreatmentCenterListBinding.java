/*
 * Abstract binding for the treatment-center list layout. It holds the app bar, the centers list
 * and the toolbar, plus a bindable MainViewModel field. The constructor only stores the three
 * views it is given.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTreatmentCenterListBinding extends ViewDataBinding {


    public ActivityTreatmentCenterListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.recyclerview.widget.RecyclerView centersList
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.centersList = centersList;
        this.toolbar = toolbar;
    }





    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView centersList;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Stays null until the implementation's setViewModel or setVariable stores a value; no getter
     * is declared for it.
     */
    @Bindable
    protected com.calmeno.mj_fleet.viewmodel.MainViewModel mViewModel;

}
