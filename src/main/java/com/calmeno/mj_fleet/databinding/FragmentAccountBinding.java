/*
 * Holds typed references to the account screen's views, including the binding of an included
 * content layout, plus the bindable MainViewModel, and leaves the update logic to a concrete
 * subclass. A caller gets an instance from inflate, which resolves R.layout.fragment_account
 * through ViewDataBinding.inflateInternal, and then hands the model to setViewModel. getViewModel
 * only returns whatever was last stored in mViewModel.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.ui.views.StatusWarningView;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

abstract public class FragmentAccountBinding extends ViewDataBinding {

    @NonNull
    public final TextView accountActivatedDateLabel;

    @NonNull
    public final TextView accountLabel;

    @NonNull
    public final TextView accountType;

    @NonNull
    public final LinearLayout container;

    /**
     * A nested binding rather than a plain view; the subclass forwards the view model and the
     * lifecycle owner into it.
     */
    @NonNull
    public final ContentAccountBinding contentAccountContainer;

    @NonNull
    public final FloatingActionButton fabEditPicture;

    @NonNull
    public final ConstraintLayout resumeBlock;

    @NonNull
    public final StatusWarningView statusWarning;

    @NonNull
    public final CircleImageView userPicture;

    /**
     * Written by the subclass's setViewModel and null until a model is set, so getViewModel can
     * return null.
     */
    @Bindable
    protected MainViewModel mViewModel;

    /**
     * _localFieldCount sizes the base class's table of observed fields; the subclass passes 1,
     * which covers the nested content binding.
     */
    public FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView accountActivatedDateLabel, TextView accountLabel, TextView accountType,
        LinearLayout container, ContentAccountBinding contentAccountContainer,
        FloatingActionButton fabEditPicture, ConstraintLayout resumeBlock,
        StatusWarningView statusWarning, CircleImageView userPicture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountActivatedDateLabel = accountActivatedDateLabel;
        this.accountLabel = accountLabel;
        this.accountType = accountType;
        this.container = container;
        this.contentAccountContainer = contentAccountContainer;
        this.fabEditPicture = fabEditPicture;
        this.resumeBlock = resumeBlock;
        this.statusWarning = statusWarning;
        this.userPicture = userPicture;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component that is looked up is ignored and null is passed on, so this path
        // always inflates with no component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // attachToRoot goes straight through, so the caller decides whether the new view is added
        // to root.
        return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
    }
}
