/*
 * Holds typed references to the views of the account verification layout and a slot for a
 * MainViewModel. The subclass passes each view, found in the inflated tree, to the constructor,
 * which stores it once in a final field. The phone number text is the one view the subclass fills
 * from the model's user.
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

public abstract class ActivityAccountVerificationBinding extends ViewDataBinding {
  public final TextView accountActivationTitle;

  public final AppBarLayout appBarLayout;

  public final TextInputLayout codeInputLayout;

  public final TextInputEditText fieldCode;

  public final FrameLayout loader;

  public final ImageView loaderImage;

  public final TextView phoneNumber;

  public final Toolbar toolbar;

  public final Button verificationButton;

  public final TextView warningMessage;

  /**
   * Set by the subclass's setViewModel, which also marks it dirty and asks for a rebind;
   * executeBindings reads the user from it.
   */
  protected MainViewModel mViewModel;

  public ActivityAccountVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accountActivationTitle, AppBarLayout appBarLayout,
      TextInputLayout codeInputLayout, TextInputEditText fieldCode, FrameLayout loader,
      ImageView loaderImage, TextView phoneNumber, Toolbar toolbar, Button verificationButton,
      TextView warningMessage) {
    // The count of observed slots reaches the parent before the fields are set, so it can hold
    // that many change listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountActivationTitle = accountActivationTitle;
    this.appBarLayout = appBarLayout;
    this.codeInputLayout = codeInputLayout;
    this.fieldCode = fieldCode;
    this.loader = loader;
    this.loaderImage = loaderImage;
    this.phoneNumber = phoneNumber;
    this.toolbar = toolbar;
    this.verificationButton = verificationButton;
    this.warningMessage = warningMessage;
  }
}
