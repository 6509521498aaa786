/*
 * Abstract data-binding holder for the item_place2 layout. It exposes the reference, address and
 * distance text views as final fields set once in the constructor. Instances are created by
 * inflating the layout rather than by binding an existing view.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public abstract class ItemPlace2Binding extends ViewDataBinding {
  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemDistance;

  @NonNull
  public final TextView itemRef;

  public ItemPlace2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemAddress, TextView itemDistance, TextView itemRef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAddress = itemAddress;
    this.itemDistance = itemDistance;
    this.itemRef = itemRef;
  }

  /**
   * Inflates item_place2 with a null component. As with LayoutInflater, attachToRoot decides
   * whether the new tree is added to root or only takes root's layout params.
   */
  @NonNull
  public static ItemPlace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemPlace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlace2Binding>inflateInternal(inflater, R.layout.item_place2, root, attachToRoot, component);
  }
}
