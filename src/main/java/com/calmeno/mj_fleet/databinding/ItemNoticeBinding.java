/*
 * Abstract data-binding holder for the item_notice layout. It exposes the card container and the
 * picture view as final fields, which the constructor sets once from views the concrete subclass
 * supplies. Callers get an instance through bind.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public abstract class ItemNoticeBinding extends ViewDataBinding {
  @NonNull
  public final CardView itemContainer;

  @NonNull
  public final ImageView noticePicture;

  public ItemNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView itemContainer, ImageView noticePicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContainer = itemContainer;
    this.noticePicture = noticePicture;
  }

  /**
   * Passes a null component to the deprecated overload. That overload asks the library to bind the
   * view against item_notice and casts the result.
   */
  public static ItemNoticeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNoticeBinding)bind(component, view, R.layout.item_notice);
  }
}
