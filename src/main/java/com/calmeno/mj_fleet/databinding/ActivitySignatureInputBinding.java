/*
 * Abstract binding for the signature-input layout. It holds the app bar, the clear button, the
 * drawing surface and the toolbar, plus a bindable MainViewModel field. The constructor only
 * stores the views it is given. No accessor is declared for the view model, so it is set through
 * the implementation.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySignatureInputBinding extends ViewDataBinding {


    public ActivitySignatureInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabClear
        , com.calmetor.draw.widget.DrawView signSurface
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.fabClear = fabClear;
        this.signSurface = signSurface;
        this.toolbar = toolbar;
    }





    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabClear;
    /**
     * Its type comes from an external drawing widget library; this class only keeps the reference.
     */
    @NonNull
    public final com.calmetor.draw.widget.DrawView signSurface;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Stays null until the implementation's setViewModel or setVariable stores a value.
     */
    @Bindable
    protected com.calmeno.mj_fleet.viewmodel.MainViewModel mViewModel;

}
