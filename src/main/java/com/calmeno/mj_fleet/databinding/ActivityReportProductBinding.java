/*
 * Holds typed references to the product report screen's views: app bar, a product detail list, a
 * product name text and a toolbar. It also declares one bindable Product. The constructor forwards
 * the root and local field count to ViewDataBinding and stores each view. Subclasses implement
 * setProduct, and no getter for mProduct is declared here.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.calmeno.mj_fleet.model.entities.Product;

public abstract class ActivityReportProductBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView productDetailList;

  @NonNull
  public final TextView productName;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected Product mProduct;

  public ActivityReportProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, RecyclerView productDetailList,
      TextView productName, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.productDetailList = productDetailList;
    this.productName = productName;
    this.toolbar = toolbar;
  }

  public abstract void setProduct(Product product);
}
