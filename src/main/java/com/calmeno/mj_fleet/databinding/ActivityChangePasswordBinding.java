/*
 * Holds typed references to the views of the change password screen: two password fields with
 * their input layouts, the title, subtitle, warning message, version label, loader frame with its
 * image, the button and the toolbar. It also holds a MainViewModel slot. The constructor only
 * stores views passed in by a subclass that maps the layout. This class declares no setter, getter
 * or binding logic.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

/**
 * Binding class for change password activity.
 */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;

    /**
     * Plain Button, unlike the MaterialButton used by the other bindings.
     */
    public final Button changePasswordButton;

    public final TextView changePasswordSubtitle;

    public final TextView changePasswordTitle;

    public final TextInputEditText fieldPassword;

    public final TextInputEditText fieldPasswordVerification;

    public final TextView labelVersion;

    public final FrameLayout loader;

    public final ImageView loaderImage;

    public final TextInputLayout passwordInputLayout;

    public final TextInputLayout passwordVerificationInputLayout;

    public final Toolbar toolbar;

    public final TextView warningMessage;

    /**
     * Protected so that a subclass can store the model; this class offers no accessor for it.
     */
    protected MainViewModel mViewModel;

    /**
     * Parameters are in alphabetical order of field name, so callers must pass each view in that
     * position. The two TextInputEditText and two TextInputLayout arguments share types, so
     * swapping either pair would compile but wire the wrong field. Each view is stored as passed,
     * after the superclass records the binding component, the root and the local field count.
     */
    public ActivityChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         AppBarLayout appBarLayout, Button changePasswordButton,
                                         TextView changePasswordSubtitle, TextView changePasswordTitle,
                                         TextInputEditText fieldPassword, TextInputEditText fieldPasswordVerification,
                                         TextView labelVersion, FrameLayout loader, ImageView loaderImage,
                                         TextInputLayout passwordInputLayout, TextInputLayout passwordVerificationInputLayout,
                                         Toolbar toolbar, TextView warningMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.changePasswordButton = changePasswordButton;
        this.changePasswordSubtitle = changePasswordSubtitle;
        this.changePasswordTitle = changePasswordTitle;
        this.fieldPassword = fieldPassword;
        this.fieldPasswordVerification = fieldPasswordVerification;
        this.labelVersion = labelVersion;
        this.loader = loader;
        this.loaderImage = loaderImage;
        this.passwordInputLayout = passwordInputLayout;
        this.passwordVerificationInputLayout = passwordVerificationInputLayout;
        this.toolbar = toolbar;
        this.warningMessage = warningMessage;
    }
}
