/*
 * Declares the login screen binding. It keeps as final fields, set once in the constructor: the
 * login, lost password, account activation and contact buttons, the username and password fields,
 * the logo and the version label. The view model sits in a bindable field that subclasses set and
 * getViewModel returns.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of the login screen. The password field is bound both ways to the view model's password.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button accountActivationButton;

  @NonNull
  public final Button contactButton;

  @NonNull
  public final TextInputEditText fieldPassword;

  @NonNull
  public final TextInputEditText fieldUsername;

  @NonNull
  public final TextView labelVersion;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final Button lostPasswordButton;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Like the fields, the view parameters are in alphabetical order. Several share a type (four
   * Buttons, two TextInputEditTexts), so a caller that swaps two of the same type still compiles
   * but wires the wrong view.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button accountActivationButton, Button contactButton, TextInputEditText fieldPassword,
      TextInputEditText fieldUsername, TextView labelVersion, Button loginButton,
      ImageView loginLogo, Button lostPasswordButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountActivationButton = accountActivationButton;
    this.contactButton = contactButton;
    this.fieldPassword = fieldPassword;
    this.fieldUsername = fieldUsername;
    this.labelVersion = labelVersion;
    this.loginButton = loginButton;
    this.loginLogo = loginLogo;
    this.lostPasswordButton = lostPasswordButton;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
