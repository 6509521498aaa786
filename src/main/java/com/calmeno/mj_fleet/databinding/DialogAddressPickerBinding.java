/*
 * Binds dialog_address_picker. inflate creates the ConstraintLayout-rooted view tree and passes it
 * to bind, which finds the layer switch button, the map frame and the search fragment container by
 * id. bind returns a binding only when all three are present. Otherwise it throws a
 * NullPointerException naming the first absent id in lookup order.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mj_fleet.positif.R;

public final class DialogAddressPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton layerSwitch;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final FragmentContainerView searchContainer;

  private DialogAddressPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton layerSwitch, @NonNull FrameLayout map,
      @NonNull FragmentContainerView searchContainer) {
    this.rootView = rootView;
    this.layerSwitch = layerSwitch;
    this.map = map;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddressPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_address_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the missing view's id. For
    // example, if only map is absent, the message names the map id even though layer_switch was
    // found.
    missingId: {
      id = R.id.layer_switch;
      FloatingActionButton layerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layerSwitch == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.search_container;
      FragmentContainerView searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for a root of any other
      // type.
      return new DialogAddressPickerBinding((ConstraintLayout) rootView, layerSwitch, map,
          searchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
