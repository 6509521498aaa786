/*
 * Holds typed references to the places map screen's views and two bindable variables: a
 * MainViewModel and a LiveData string of visible places. A subclass looks up the views and passes
 * them to the constructor. The constructor first hands the root and the local field count to
 * ViewDataBinding, then stores each view in a final field. Subclasses must implement
 * setVisiblePlaces. getVisiblePlaces only returns whatever holder was last stored.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

public abstract class ActivityPlacesMapBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton layerSwitch;

  @NonNull
  public final ImageButton listButton;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ImageButton myPositionButton;

  @NonNull
  public final RecyclerView placesPanel;

  @NonNull
  public final TextView worksCount;

  @NonNull
  public final TextView worksCountLabel;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Held as a LiveData holder rather than a plain string, so a subclass can watch the value inside
   * it. getVisiblePlaces returns the holder, not its current text.
   */
  @Bindable
  protected MutableLiveData<String> mVisiblePlaces;

  public ActivityPlacesMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton layerSwitch, ImageButton listButton,
      FragmentContainerView map, ImageButton myPositionButton, RecyclerView placesPanel,
      TextView worksCount, TextView worksCountLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.layerSwitch = layerSwitch;
    this.listButton = listButton;
    this.map = map;
    this.myPositionButton = myPositionButton;
    this.placesPanel = placesPanel;
    this.worksCount = worksCount;
    this.worksCountLabel = worksCountLabel;
  }

  public abstract void setVisiblePlaces(MutableLiveData<String> visiblePlaces);

  public MutableLiveData<String> getVisiblePlaces() {
    return mVisiblePlaces;
  }
}
