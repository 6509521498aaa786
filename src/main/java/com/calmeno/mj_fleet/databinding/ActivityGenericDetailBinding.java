/*
 * Declares the detail screen binding. Eight non-null view fields, from the app bar down to the
 * validate button, are assigned once in the constructor. A bindable view model field is written by
 * subclasses through setViewModel and read back by getViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views shared by the detail screens: a collapsing header with illustration, title and subtitle,
 * the detail list and the validate button.
 */
public abstract class ActivityGenericDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final RecyclerView reportDetailList;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final Button validateButton;

  /**
   * Null until a view model is set.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Arguments arrive in alphabetical field order, not layout order. A subclass must pass each view
   * in the matching position, because several share a type, such as the two TextViews title and
   * subTitle; a swap would compile yet bind the wrong view.
   */
  protected ActivityGenericDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView illustration, RecyclerView reportDetailList, TextView subTitle,
      TextView title, MaterialToolbar toolbar, CollapsingToolbarLayout toolbarLayout,
      Button validateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.illustration = illustration;
    this.reportDetailList = reportDetailList;
    this.subTitle = subTitle;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.validateButton = validateButton;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
