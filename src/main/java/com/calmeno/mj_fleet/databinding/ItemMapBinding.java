/*
 * Holds typed references to two fragment containers and three buttons, all found once under a
 * ConstraintLayout root. bind checks the five IDs in a fixed order: layer switch, map, my
 * position, show map, then street view. It fails fast with a NullPointerException naming the first
 * ID that is absent. The private constructor runs only after every check passes, so each child
 * field of a returned binding is non-null.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;

/**
 * Contains all views of this layout, bound using view binding.
 */
public final class ItemMapBinding implements ViewBinding {

  private final ConstraintLayout rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final MaterialButton layerSwitch; // View with ID R.id.layer_switch
  /**
   * These are container views for fragments; the binding holds the containers, not any fragment
   * placed in them.
   */
  public final FragmentContainerView map; // View with ID R.id.map
  public final MaterialButton myPositionButton; // View with ID R.id.my_position_button
  public final MaterialButton showMapButton; // View with ID R.id.show_map_button
  public final FragmentContainerView streetView; // View with ID R.id.street_view


  private ItemMapBinding(ConstraintLayout rootView, MaterialButton layerSwitch,
      FragmentContainerView map, MaterialButton myPositionButton, MaterialButton showMapButton,
      FragmentContainerView streetView) {
    this.rootView = rootView;
    this.layerSwitch = layerSwitch;
    this.map = map;
    this.myPositionButton = myPositionButton;
    this.showMapButton = showMapButton;
    this.streetView = streetView;
  }

  @NonNull
  public static ItemMapBinding bind(@NonNull View view) {
    // Each step overwrites id before its lookup, so the error path below can name the view that
    // was missing.
    int id = R.id.layer_switch;
    MaterialButton layerSwitch = ViewBindings.findChildViewById(view, id);
    if (layerSwitch != null) {
      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(view, id);
      if (map != null) {
        id = R.id.my_position_button;
        MaterialButton myPositionButton = ViewBindings.findChildViewById(view, id);
        if (myPositionButton != null) {
          id = R.id.show_map_button;
          MaterialButton showMapButton = ViewBindings.findChildViewById(view, id);
          if (showMapButton != null) {
            id = R.id.street_view;
            FragmentContainerView streetView = ViewBindings.findChildViewById(view, id);
            if (streetView != null) {
              // The root is not among the looked-up IDs; it is cast directly, and a root that is
              // not a ConstraintLayout throws ClassCastException.
              return new ItemMapBinding((ConstraintLayout)view, layerSwitch, map, myPositionButton,
                  showMapButton, streetView);
            }
          }
        }
      }
    }
    // Example: if layer_switch and map resolve but my_position_button returns null, id still
    // equals R.id.my_position_button here, so the message is "Missing required view with ID: "
    // followed by that resource's full name.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name)); 
  }

  /**
   * Returns the same view object that was passed to bind.
   */
  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }


}
