/*
 * Declares the account screen's binding, which holds the fourteen views the layout exposes and the
 * MainViewModel bound to them. How the model reaches the views is left to a subclass. The subclass
 * constructor resolves each view and passes it here. setViewModel is abstract so the subclass can
 * mark its state dirty and schedule a rebind, while getViewModel reads back the shared mViewModel
 * field.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class ContentAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountAgency;

  @NonNull
  public final TextView accountEmail;

  @NonNull
  public final TextView accountFirstName;

  @NonNull
  public final TextView accountLastName;

  @NonNull
  public final ConstraintLayout accountPassword;

  @NonNull
  public final TextView accountPhone;

  @NonNull
  public final RecyclerView clearancesList;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final LinearLayout scrollableContent;

  @NonNull
  public final RecyclerView vehicleDocumentsList;

  @NonNull
  public final ProgressBar vehiclesProgressBar;

  @NonNull
  public final ViewPager2 vehiclesViewPager;

  @NonNull
  public final TextView version;

  /**
   * Written by the subclass's setViewModel and null until a model is set. The subclass then binds
   * null text to the user fields.
   */
  protected MainViewModel mViewModel;

  public ContentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountAgency, TextView accountEmail, TextView accountFirstName,
      TextView accountLastName, ConstraintLayout accountPassword, TextView accountPhone,
      RecyclerView clearancesList, DotsIndicator dotsIndicator, MaterialButton logoutButton,
      LinearLayout scrollableContent, RecyclerView vehicleDocumentsList,
      ProgressBar vehiclesProgressBar, ViewPager2 vehiclesViewPager, TextView version) {
    // _localFieldCount sizes the base class's table of observed fields. The subclass passes 2: one
    // for the User LiveData and one for its current value.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountAgency = accountAgency;
    this.accountEmail = accountEmail;
    this.accountFirstName = accountFirstName;
    this.accountLastName = accountLastName;
    this.accountPassword = accountPassword;
    this.accountPhone = accountPhone;
    this.clearancesList = clearancesList;
    this.dotsIndicator = dotsIndicator;
    this.logoutButton = logoutButton;
    this.scrollableContent = scrollableContent;
    this.vehicleDocumentsList = vehicleDocumentsList;
    this.vehiclesProgressBar = vehiclesProgressBar;
    this.vehiclesViewPager = vehiclesViewPager;
    this.version = version;
  }

  /**
   * Implementations store the model in mViewModel and request a rebind. Null is accepted and
   * leaves the bound user fields empty on the next pass.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // Returns the last model given to setViewModel, or null if none was set.
    return mViewModel;
  }
}
