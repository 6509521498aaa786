/*
 * Declares the data-binding holder for the radio list layout: three typed views, a marker and a
 * view model that the layout can bind, and static inflate entry points. Both inflate overloads go
 * through ViewDataBinding.inflateInternal, which returns the concrete subclass for
 * fragment_radio_list; the three-argument form passes a null component.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Marker;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

public abstract class FragmentRadioListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView radioList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * These bindable fields are assigned by the subclass's setters and are visible only to
   * subclasses.
   */
  @Bindable
  protected Marker mMarker;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the radio list subclass
   * passes 0.
   */
  public FragmentRadioListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView radioList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.radioList = radioList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentRadioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result of getDefaultComponent is discarded; the overload below receives null instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static FragmentRadioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast relies on inflateInternal producing the binding class registered for this layout.
    return (FragmentRadioListBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_radio_list, parent, attachToParent, component);
  }
}
