/*
 * Declares the views and variables shared by the marker item binding: a card container and three
 * text views, plus the marker, icon tint and state icon values. setMarker is left abstract for the
 * concrete binding. The static inflate methods create the binding from the fragment_marker layout.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Marker;

public abstract class FragmentMarkerBinding extends ViewDataBinding {
  @NonNull
  public final CardView itemContainer;

  @NonNull
  public final TextView markerCategory;

  @NonNull
  public final TextView markerCustomer;

  @NonNull
  public final TextView markerTitle;

  protected Integer mIconTint;

  protected Marker mMarker;

  protected Integer mStateIcon;

  public FragmentMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView itemContainer, TextView markerCategory, TextView markerCustomer,
      TextView markerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContainer = itemContainer;
    this.markerCategory = markerCategory;
    this.markerCustomer = markerCustomer;
    this.markerTitle = markerTitle;
  }

  /**
   * FragmentMarkerBindingImpl implements this by storing the marker, marking it dirty and
   * requesting a rebind.
   */
  public abstract void setMarker(@Nullable Marker marker);

  @Nullable
  public Marker getMarker() {
    return mMarker;
  }

  @NonNull
  public static FragmentMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal inflates the layout and returns the binding mapped to it. The cast holds as
    // long as that mapping yields a FragmentMarkerBinding subclass.
    return (FragmentMarkerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_marker, root, attachToRoot, _bindingComponent);
  }
}
