/*
 * Exposes ten views of the markers map layout as public final fields, including the map fragment
 * container, the markers ViewPager2 panel, a progress indicator and several buttons. It also holds
 * a MutableLiveData<String> of visible markers, read through a getter and set through an abstract
 * method the subclass implements, plus a MainViewModel.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

public abstract class ActivityMarkersMapBinding extends ViewDataBinding {
  public final MaterialButton addButton;

  public final MaterialButton backButton;

  public final MaterialButton filterButton;

  public final MaterialButton layerSwitch;

  public final LinearLayout linearLayout;

  public final FragmentContainerView map;

  public final ViewPager2 markersPanel;

  public final MaterialButton myPositionButton;

  public final LinearProgressIndicator progressIndicator;

  public final Button searchButton;

  /**
   * Returned by getVisibleMarkers; null until the subclass setter runs.
   */
  protected MutableLiveData<String> mVisibleMarkers;

  protected MainViewModel mViewModel;

  /**
   * Views are stored as passed; the subclass sends a local field count of 1 for the observed
   * visible-markers LiveData.
   */
  public ActivityMarkersMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addButton, MaterialButton backButton, MaterialButton filterButton,
      MaterialButton layerSwitch, LinearLayout linearLayout, FragmentContainerView map,
      ViewPager2 markersPanel, MaterialButton myPositionButton,
      LinearProgressIndicator progressIndicator, Button searchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.backButton = backButton;
    this.filterButton = filterButton;
    this.layerSwitch = layerSwitch;
    this.linearLayout = linearLayout;
    this.map = map;
    this.markersPanel = markersPanel;
    this.myPositionButton = myPositionButton;
    this.progressIndicator = progressIndicator;
    this.searchButton = searchButton;
  }

  /**
   * Abstract, so each subclass supplies the assignment.
   */
  public abstract void setVisibleMarkers(MutableLiveData<String> visibleMarkers);

  /**
   * Returns the current LiveData, which may be null.
   */
  public MutableLiveData<String> getVisibleMarkers() {
    return mVisibleMarkers;
  }
}
