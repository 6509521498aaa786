package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

/**
 * Contains all views of this layout, bound using view binding.
 */
public final class ItemDiameterBinding implements ViewBinding {

  private final LinearLayout rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final TextView itemDiameter; // View with ID R.id.item_diameter
  public final TextView itemLinear; // View with ID R.id.item_linear


  private ItemDiameterBinding(LinearLayout rootView, TextView itemDiameter, TextView itemLinear) {
    this.rootView = rootView;
    this.itemDiameter = itemDiameter;
    this.itemLinear = itemLinear;
  }

  @NonNull
  public static ItemDiameterBinding bind(@NonNull View view) {
    // id always holds the ID being looked up, so a failed lookup can be reported by name.
    // item_diameter is checked before item_linear.
    int id = R.id.item_diameter;
    TextView itemDiameter = ViewBindings.findChildViewById(view, id);
    if (itemDiameter != null) {
      id = R.id.item_linear;
      TextView itemLinear = ViewBindings.findChildViewById(view, id);
      if (itemLinear != null) {
        // The cast runs after both lookups, so a missing child is reported before a wrong root
        // type.
        return new ItemDiameterBinding((LinearLayout)view, itemDiameter, itemLinear);
      }
    }
    // Reached only when a lookup returned null. For example, if item_diameter exists but
    // item_linear is missing, the message names item_linear.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name)); 
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }


}
