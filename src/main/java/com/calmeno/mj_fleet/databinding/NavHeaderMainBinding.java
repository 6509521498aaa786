/*
 * Declares the binding for the nav_header_main layout. It holds the header's root ConstraintLayout
 * and user picture view, plus a MainViewModel variable. setViewModel is abstract, so a subclass
 * decides what storing the model does. The static bind methods attach a binding to an already
 * inflated header view.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class NavHeaderMainBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout navigationHeader;
    @NonNull
    public final CircleImageView userPicture;
    /**
     * Written only by the subclass setter; getViewModel returns it as stored, or null until set.
     */
    @Bindable
    protected MainViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed inputs; the header implementation passes 0.
     */
    public NavHeaderMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout navigationHeader, CircleImageView userPicture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationHeader = navigationHeader;
        this.userPicture = userPicture;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public static NavHeaderMainBinding bind(@NonNull View view) {
        // The returned default component is discarded, and bind(view, null) passes a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static NavHeaderMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (NavHeaderMainBinding)bind(component, view, R.layout.nav_header_main);
    }
}
