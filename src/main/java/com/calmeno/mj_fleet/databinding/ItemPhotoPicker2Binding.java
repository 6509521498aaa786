/*
 * Abstract data-binding holder for the item_photo_picker2 layout. It exposes the add-photo button
 * and the images container as final fields, set once in the constructor from views the subclass
 * passes in.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;

public abstract class ItemPhotoPicker2Binding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonAddPhoto;

  @NonNull
  public final LinearLayout images;

  public ItemPhotoPicker2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonAddPhoto, LinearLayout images) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAddPhoto = buttonAddPhoto;
    this.images = images;
  }

  /**
   * Passes a null component to the deprecated overload. That overload binds the view against
   * item_photo_picker2 through the library and casts the result.
   */
  public static ItemPhotoPicker2Binding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemPhotoPicker2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPhotoPicker2Binding)bind(component, view, R.layout.item_photo_picker2);
  }
}
