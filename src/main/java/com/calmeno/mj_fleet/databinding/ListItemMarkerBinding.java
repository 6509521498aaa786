/*
 * Declares the marker list item's view fields and two variables: a Marker and a LiveData<Float>
 * distance. Their setters are abstract and left to a concrete binding, while the getters return
 * the stored fields. The static bind methods hand the view and R.layout.list_item_marker to
 * ViewDataBinding's lookup, which supplies the concrete instance.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Marker;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListItemMarkerBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView assignmentsCount;

  @NonNull
  public final CardView itemContainer;

  @NonNull
  public final CircleImageView itemPicture;

  @NonNull
  public final TextView labelInterventionTime;

  @NonNull
  public final TextView markerCategory;

  @NonNull
  public final TextView markerCustomer;

  @NonNull
  public final TextView markerTitle;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final TextView statusCell;

  @NonNull
  public final LinearLayout topRow;

  /**
   * Written only by the subclass's setMarker; it stays null until a marker is set.
   */
  protected Marker mMarker;

  /**
   * Held as LiveData rather than a plain Float; only the reference is stored here, and any
   * observing is left to the subclass's setDistance.
   */
  protected LiveData<Float> mDistance;

  /**
   * _localFieldCount goes to the base class as the number of observed fields; the twelve view
   * arguments are stored unchanged.
   */
  public ListItemMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, LinearLayout addressContainer, TextView assignmentsCount,
      CardView itemContainer, CircleImageView itemPicture, TextView labelInterventionTime,
      TextView markerCategory, TextView markerCustomer, TextView markerTitle,
      LinearLayout stateContainer, TextView statusCell, LinearLayout topRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.addressContainer = addressContainer;
    this.assignmentsCount = assignmentsCount;
    this.itemContainer = itemContainer;
    this.itemPicture = itemPicture;
    this.labelInterventionTime = labelInterventionTime;
    this.markerCategory = markerCategory;
    this.markerCustomer = markerCustomer;
    this.markerTitle = markerTitle;
    this.stateContainer = stateContainer;
    this.statusCell = statusCell;
    this.topRow = topRow;
  }

  public abstract void setMarker(@Nullable Marker Marker);

  @Nullable
  public Marker getMarker() {
    return mMarker;
  }

  public abstract void setDistance(@Nullable LiveData<Float> Distance);

  @Nullable
  public LiveData<Float> getDistance() {
    return mDistance;
  }

  public static ListItemMarkerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the two-argument bind.
    return bind(view, null);
  }

  @Deprecated
  public static ListItemMarkerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base lookup returns a binding for this layout id.
    return (ListItemMarkerBinding)bind(component, view, R.layout.list_item_marker);
  }
}
