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
public final class ItemDangerBinding implements ViewBinding {

  /**
   * Kept so getRoot returns the exact view that was passed to bind.
   */
  private final LinearLayout rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final TextView itemTitle; // View with ID R.id.item_title


  private ItemDangerBinding(LinearLayout rootView, TextView itemTitle) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemDangerBinding bind(@NonNull View view) {
    // item_title is required: if no view with this ID is found under view, binding fails with the
    // resource name instead of returning a binding with a null field.
    int id = R.id.item_title;
    TextView itemTitle = ViewBindings.findChildViewById(view, id);
    if (itemTitle == null) {
      String name = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name)); 
    }

    // The cast throws ClassCastException when the root is not a LinearLayout. It runs only after
    // the title lookup has succeeded.
    return new ItemDangerBinding((LinearLayout)view, itemTitle);
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }


}
