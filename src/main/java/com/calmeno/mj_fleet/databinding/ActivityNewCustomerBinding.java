/*
 * Exposes four views of the new customer layout (app bar, detail RecyclerView, toolbar and
 * validate button) as public final fields, and declares no variable fields.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityNewCustomerBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final RecyclerView customerDetailList;

  public final Toolbar toolbar;

  public final Button validateButton;

  /**
   * Views are stored as passed; the subclass sends a local field count of 0.
   */
  public ActivityNewCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView customerDetailList, Toolbar toolbar,
      Button validateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.customerDetailList = customerDetailList;
    this.toolbar = toolbar;
    this.validateButton = validateButton;
  }
}
