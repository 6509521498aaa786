/*
 * Holds typed references to the views of the account activation layout and a slot for a
 * MainViewModel. A subclass finds each view in the inflated tree and passes it to the constructor,
 * which stores it once in a final field, so callers reach views through these fields instead of
 * looking them up by id.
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

public abstract class ActivityAccountActivationBinding extends ViewDataBinding {
  public final TextView accountActivationTitle;

  public final Button activationButton;

  public final AppBarLayout appBarLayout;

  public final TextInputEditText fieldUsername;

  public final FrameLayout loader;

  public final ImageView loaderImage;

  public final Toolbar toolbar;

  public final TextInputLayout usernameInputLayout;

  public final TextView warningMessage;

  /**
   * Set through the subclass's setVariable or setViewModel; null until then.
   */
  protected MainViewModel mViewModel;

  public ActivityAccountActivationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountActivationTitle, Button activationButton, AppBarLayout appBarLayout,
      TextInputEditText fieldUsername, FrameLayout loader, ImageView loaderImage, Toolbar toolbar,
      TextInputLayout usernameInputLayout, TextView warningMessage) {
    // The parent gets the component, the root view and the count of observed slots before any view
    // field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountActivationTitle = accountActivationTitle;
    this.activationButton = activationButton;
    this.appBarLayout = appBarLayout;
    this.fieldUsername = fieldUsername;
    this.loader = loader;
    this.loaderImage = loaderImage;
    this.toolbar = toolbar;
    this.usernameInputLayout = usernameInputLayout;
    this.warningMessage = warningMessage;
  }
}
