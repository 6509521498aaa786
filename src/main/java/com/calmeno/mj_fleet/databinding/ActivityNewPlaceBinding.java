/*
 * Exposes four views of the new place layout (app bar, detail RecyclerView, toolbar and validate
 * button) as public final fields, and declares no variable fields.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityNewPlaceBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final RecyclerView placeDetailList;

  public final Toolbar toolbar;

  public final Button validateButton;

  /**
   * Each view is stored exactly as passed, and the other three arguments go to ViewDataBinding.
   */
  public ActivityNewPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView placeDetailList, Toolbar toolbar, Button validateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.placeDetailList = placeDetailList;
    this.toolbar = toolbar;
    this.validateButton = validateButton;
  }
}
