/*
 * Groups the views of a vehicle-recommendation layout (a toolbar, two text fields and two buttons)
 * with a view model reference. A subclass passes the views into the constructor in the order
 * delete button, category, executant, toolbar, validate button, and stores the model through
 * setViewModel.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of a vehicle recommendation: the category and agency pickers and the validate and delete
 * buttons.
 */
public abstract class ActivityVehicleRecommendationBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView itemCategory;

  @NonNull
  public final TextView itemExecutant;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Button validateButton;

  /**
   * Null until setViewModel runs; getViewModel returns it as it is.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The argument order must match the subclass call, because the two TextViews share a type and so
   * do the two Buttons, so a swap would still compile.
   */
  protected ActivityVehicleRecommendationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button deleteButton, TextView itemCategory, TextView itemExecutant,
      MaterialToolbar toolbar, Button validateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.itemCategory = itemCategory;
    this.itemExecutant = itemExecutant;
    this.toolbar = toolbar;
    this.validateButton = validateButton;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
