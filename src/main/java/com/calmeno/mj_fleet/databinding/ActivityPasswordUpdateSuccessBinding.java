/*
 * Exposes the login button of the password update success layout and a MainViewModel field. The
 * button is fixed at construction; the view model is stored by a subclass and read through
 * getViewModel, which returns null until a model is set.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;

/**
 * Views of the password update confirmation: the button back to login.
 */
public abstract class ActivityPasswordUpdateSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button gotoLoginButton;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityPasswordUpdateSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button gotoLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gotoLoginButton = gotoLoginButton;
  }

  /**
   * The implementation stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
