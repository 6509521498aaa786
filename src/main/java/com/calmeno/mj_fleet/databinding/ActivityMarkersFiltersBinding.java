/*
 * Exposes eleven views of the marker filters layout as public final fields, from the app bar and
 * toolbar to the category list and validate button. It also keeps a protected
 * MutableLiveData<String> reference for the subclass to fill. The constructor only stores what it
 * is given; lookup and casting happen in the subclass.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.materialswitch.MaterialSwitch;

public abstract class ActivityMarkersFiltersBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final ImageButton arrowRightButton;

  public final ImageButton clearCustomerButton;

  public final RecyclerView markerCategoriesList;

  public final TextView markerCustomer;

  public final TextView sumup;

  public final MaterialSwitch switchCompat;

  public final TextView textView;

  public final TextView textViewVehicle;

  public final Toolbar toolbar;

  public final Button validateButton;

  /**
   * Null until setReference in the subclass assigns it; no getter is declared here.
   */
  protected MutableLiveData<String> mReference;

  /**
   * Each view is kept as passed; _localFieldCount is 1 in the subclass, the slot it observes for
   * the reference.
   */
  public ActivityMarkersFiltersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageButton arrowRightButton,
      ImageButton clearCustomerButton, RecyclerView markerCategoriesList,
      TextView markerCustomer, TextView sumup, MaterialSwitch switchCompat, TextView textView,
      TextView textViewVehicle, Toolbar toolbar, Button validateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.arrowRightButton = arrowRightButton;
    this.clearCustomerButton = clearCustomerButton;
    this.markerCategoriesList = markerCategoriesList;
    this.markerCustomer = markerCustomer;
    this.sumup = sumup;
    this.switchCompat = switchCompat;
    this.textView = textView;
    this.textViewVehicle = textViewVehicle;
    this.toolbar = toolbar;
    this.validateButton = validateButton;
  }
}
