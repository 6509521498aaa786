/*
 * Declares the typed views and the two variables, distance and marker, of the work row layout, and
 * leaves the setters to a subclass that pushes values into the views. The getters return the
 * protected fields that those setters assign. An instance comes either from inflating
 * R.layout.item_work or from binding a view of that layout. The short form of each passes a null
 * component on to the long form.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Marker;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemWorkBinding extends ViewDataBinding {
  public final TextView itemDistance;

  public final TextView itemOwner;

  public final CircleImageView itemPicture;

  public final TextView itemRef;

  public final TextView itemType;

  /**
   * Boxed so that it can be null. The implementation unboxes null to 0 before formatting it.
   */
  protected Float mDistance;

  protected Marker mMarker;

  public ItemWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemDistance, TextView itemOwner, CircleImageView itemPicture, TextView itemRef,
      TextView itemType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDistance = itemDistance;
    this.itemOwner = itemOwner;
    this.itemPicture = itemPicture;
    this.itemRef = itemRef;
    this.itemType = itemType;
  }

  public abstract void setDistance(Float distance);

  public Float getDistance() {
    return mDistance;
  }

  public abstract void setMarker(Marker marker);

  public Marker getMarker() {
    return mMarker;
  }

  public static ItemWorkBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component returned here is discarded; the call that follows passes null instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ItemWorkBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemWorkBinding>inflateInternal(inflater, R.layout.item_work, root, attachToRoot, component);
  }

  public static ItemWorkBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemWorkBinding bind(View view, Object component) {
    // The base bind resolves the binding for R.layout.item_work; the cast assumes that the
    // layout's binding is this type.
    return (ItemWorkBinding)bind(component, view, R.layout.item_work);
  }
}
