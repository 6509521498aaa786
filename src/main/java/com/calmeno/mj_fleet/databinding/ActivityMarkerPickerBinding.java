/*
 * Holds a typed reference to the layout's one fragment container, passing the binding component,
 * root view and field count on to ViewDataBinding.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityMarkerPickerBinding extends ViewDataBinding {
  public final FragmentContainerView content;

  public ActivityMarkerPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }
}
