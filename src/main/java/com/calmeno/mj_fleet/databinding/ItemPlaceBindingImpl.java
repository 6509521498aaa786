/*
 * Binds a Place and a LiveData<Float> distance to the place row's text views. Each setter stores
 * its value, sets its dirty bit and requests a rebind. LiveData updates reach onFieldChange
 * through the observer registered in slot 0 and set the same distance bit. executeBindings
 * snapshots and clears the bits, then rewrites only the views whose inputs changed.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class ItemPlaceBindingImpl extends ItemPlaceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The picture is the only view found by id, in slot 4. Slots 1 to 3 hold the text views bound
    // by expressions, which is why their tags are cleared below.
    sViewsWithIds.put(R.id.item_picture, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemPlaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemPlaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for observing the distance LiveData.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.itemAddress.setTag(null);
    this.itemDistance.setTag(null);
    this.itemRef.setTag(null);
    mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the catch-all bit: it matches both the 0x6 and 0x5 masks, so the first bind
        // writes every text view.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 17 routes to setPlace and 9 to setDistance, the same ids the setters pass to
    // notifyPropertyChanged. Any other id returns false.
    if (17 == variableId) {
      setPlace((com.calmeno.mj_fleet.model.entities.Place) variable);
    }
    else if (9 == variableId) {
      setDistance((androidx.lifecycle.LiveData<java.lang.Float>) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setDistance(@Nullable androidx.lifecycle.LiveData<java.lang.Float> Distance) {
    // Registers the new LiveData in local slot 0, so its later value changes arrive through
    // onFieldChange case 0.
    updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<java.lang.Float>) Distance);
    this.mDistance = Distance;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  public void setPlace(@Nullable com.calmeno.mj_fleet.model.entities.Place Place) {
    this.mPlace = Place;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDistance((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 sets the distance bit so the next executeBindings reformats the distance. Returning
   * true tells the library a rebind is needed.
   */
  private boolean onChangeDistance(androidx.lifecycle.LiveData<java.lang.Float> Distance, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the lock lets a setter that runs during binding set fresh bits for
    // the next pass instead of losing them.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calmeno.mj_fleet.model.entities.Place place = mPlace;
    androidx.lifecycle.LiveData<java.lang.Float> distance = mDistance;
    java.lang.Float distanceGetValueJavaLangObjectNull = null;
    java.lang.String ItemDistanceAndroidStringString = null;
    java.lang.String placeFormattedRef = null;
    java.lang.String placeAddress = null;

    // Mask 0x6 covers the place bit and the catch-all bit. For example, after only setPlace the
    // flags are 0x2: address and reference are read, while 0x2 & 0x5 is 0, so distance is skipped.
    if ((dirtyFlags & 0x6L) != 0) {
                if (place != null) {
                    // read place.getAddress()
                    placeAddress = place.getAddress();
                    // read place.getFormattedRef()
                    placeFormattedRef = place.getFormattedRef();
                }
    }
    // A null LiveData or a null value unboxes to 0 through safeUnbox, so printDistance receives 0
    // rather than throwing.
    if ((dirtyFlags & 0x5L) != 0) {
                    // read distance.getValue()
                    distanceGetValueJavaLangObjectNull = distance != null ? distance.getValue() : null;

                    // read com.calmeno.mj_fleet.utils.Unit_utilsKt.printDistance(safeUnbox(distanceGetValueJavaLangObjectNull))
                    ItemDistanceAndroidStringString = com.calmeno.mj_fleet.utils.Unit_utilsKt.printDistance(androidx.databinding.ViewDataBinding.safeUnbox(distanceGetValueJavaLangObjectNull));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemAddress, placeAddress);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemRef, placeFormattedRef);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDistance, ItemDistanceAndroidStringString);
    }
  }
  // dirty flag
  private  long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): distance
      flag 1 (0x2L): place
      flag 2 (0x4L): null
    flag mapping end*/
}
