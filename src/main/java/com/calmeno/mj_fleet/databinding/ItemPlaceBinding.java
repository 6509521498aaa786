/*
 * Abstract data-binding holder for the place row. It has address, distance and reference text
 * views and a circular picture, plus a Place and a LiveData distance. The concrete subclass stores
 * those two values through its setters and reads them when binding.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.calmeno.mj_fleet.model.entities.Place;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemPlaceBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemDistance;

  @NonNull
  public final CircleImageView itemPicture;

  @NonNull
  public final TextView itemRef;

  protected LiveData<Float> mDistance;

  protected Place mPlace;

  public ItemPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemAddress, TextView itemDistance, CircleImageView itemPicture, TextView itemRef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAddress = itemAddress;
    this.itemDistance = itemDistance;
    this.itemPicture = itemPicture;
    this.itemRef = itemRef;
  }
}
