/*
 * Declares the map screen binding. The map and street view fragment containers, four image buttons
 * and the assignments pager are final view fields set once in the constructor. A bindable view
 * model field is written by subclasses through setViewModel and read back by getViewModel.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;

/**
 * Views of the assignments map: map and street view fragments, the map buttons and the assignments
 * panel.
 */
public abstract class ActivityMapsBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 assignmentsPanel;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final ImageButton layerSwitch;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ImageButton myPositionButton;

  @NonNull
  public final FragmentContainerView streetView;

  /**
   * Null until a view model is set.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Parameters follow alphabetical order, so the ImageButtons are not adjacent: map sits between
   * layerSwitch and myPositionButton. Swapping two buttons compiles yet binds the wrong view.
   */
  protected ActivityMapsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 assignmentsPanel, ImageButton backButton, ImageButton filterButton,
      ImageButton layerSwitch, FragmentContainerView map, ImageButton myPositionButton,
      FragmentContainerView streetView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignmentsPanel = assignmentsPanel;
    this.backButton = backButton;
    this.filterButton = filterButton;
    this.layerSwitch = layerSwitch;
    this.map = map;
    this.myPositionButton = myPositionButton;
    this.streetView = streetView;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
