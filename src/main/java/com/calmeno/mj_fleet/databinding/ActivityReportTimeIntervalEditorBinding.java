/*
 * Abstract binding for the time-interval editor layout. It holds final references to the app bar,
 * the time-period list, the toolbar and the validate button, plus a bindable title string. The
 * constructor only stores the views it is given. setTitle is abstract, so the implementation marks
 * the title dirty and schedules the toolbar update, while getTitle returns whatever was last
 * stored.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityReportTimeIntervalEditorBinding extends ViewDataBinding {


    public ActivityReportTimeIntervalEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.recyclerview.widget.RecyclerView timePeriodDetailList
        , androidx.appcompat.widget.Toolbar toolbar
        , com.google.android.material.button.MaterialButton validateButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.timePeriodDetailList = timePeriodDetailList;
        this.toolbar = toolbar;
        this.validateButton = validateButton;
    }




    /**
     * Implementations store the value in mTitle and request a rebind so the toolbar picks it up.
     */
    public abstract void setTitle(@Nullable String Title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }





    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView timePeriodDetailList;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.google.android.material.button.MaterialButton validateButton;
    /**
     * Read by the implementation's binding pass; stays null until a title is set.
     */
    @Bindable
    protected java.lang.String mTitle;

}
