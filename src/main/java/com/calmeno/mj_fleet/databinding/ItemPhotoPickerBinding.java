/*
 * Abstract data-binding holder for the item_photo_picker layout. It holds an add-photo button,
 * previous and next image buttons, and four note photo views, all final fields set once in the
 * constructor. Instances come from bind, which resolves the view against this layout through the
 * library.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;

public abstract class ItemPhotoPickerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonAddPhoto;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonPrevious;

  @NonNull
  public final ImageView notePhoto1;

  @NonNull
  public final ImageView notePhoto2;

  @NonNull
  public final ImageView notePhoto3;

  @NonNull
  public final ImageView notePhoto4;

  /**
   * Views arrive in the parameter order add, next, previous, then photos 1 to 4. A subclass must
   * pass them in this order, not in its own slot order.
   */
  public ItemPhotoPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonAddPhoto, ImageButton buttonNext, ImageButton buttonPrevious,
      ImageView notePhoto1, ImageView notePhoto2, ImageView notePhoto3, ImageView notePhoto4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAddPhoto = buttonAddPhoto;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.notePhoto1 = notePhoto1;
    this.notePhoto2 = notePhoto2;
    this.notePhoto3 = notePhoto3;
    this.notePhoto4 = notePhoto4;
  }

  public static ItemPhotoPickerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemPhotoPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPhotoPickerBinding)bind(component, view, R.layout.item_photo_picker);
  }
}
