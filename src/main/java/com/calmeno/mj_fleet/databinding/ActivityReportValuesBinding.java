/*
 * Abstract binding for the report-values layout. It holds the app bar, the validate button, the
 * toolbar and the values list, plus bindable Assignment and MainViewModel fields. The constructor
 * only stores the views it is given. No getters or abstract setters are declared for the two data
 * fields, so callers reach them only through the implementation's setters.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityReportValuesBinding extends ViewDataBinding {


    public ActivityReportValuesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , com.google.android.material.button.MaterialButton reportValuesValidateButton
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.recyclerview.widget.RecyclerView valuesDetailList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.reportValuesValidateButton = reportValuesValidateButton;
        this.toolbar = toolbar;
        this.valuesDetailList = valuesDetailList;
    }





    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final com.google.android.material.button.MaterialButton reportValuesValidateButton;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView valuesDetailList;
    /**
     * Set through the implementation's setAssignment or setVariable; stays null until then.
     */
    @Bindable
    protected com.calmeno.mj_fleet.model.entities.Assignment mAssignment;
    /**
     * Set through the implementation's setViewModel or setVariable; stays null until then.
     */
    @Bindable
    protected com.calmeno.mj_fleet.viewmodel.MainViewModel mViewModel;

}
