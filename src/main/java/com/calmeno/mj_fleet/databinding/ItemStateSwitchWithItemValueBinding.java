/*
 * Gives typed access to a toggle row that also shows a value: a ConstraintLayout root with a
 * title, a value text and a Material library MaterialSwitch. The static bind method resolves those
 * three in that order and throws with the first absent child's resource name. Otherwise it builds
 * the immutable holder.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.mj_fleet.positif.R;

public final class ItemStateSwitchWithItemValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemValue;

  /**
   * Typed as the Material library MaterialSwitch, unlike ItemStateSwitchBinding, which expects
   * MyMaterialSwitch under the same switch_button ID. Each layout's switch must match the type its
   * own binding assigns.
   */
  @NonNull
  public final MaterialSwitch switchButton;

  private ItemStateSwitchWithItemValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTitle, @NonNull TextView itemValue,
      @NonNull MaterialSwitch switchButton) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateSwitchWithItemValueBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // The lookups run title, value, switch. If item_value is absent, the error names item_value
      // and the switch is never searched.
      TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.item_title);
      if (itemTitle == null) {
        id = R.id.item_title;
        break missingId;
      }

      TextView itemValue = ViewBindings.findChildViewById(rootView, R.id.item_value);
      if (itemValue == null) {
        id = R.id.item_value;
        break missingId;
      }

      // The lookup's result is cast to MaterialSwitch on assignment, so a view of an unrelated
      // type with this ID throws ClassCastException rather than reaching the null check.
      MaterialSwitch switchButton = ViewBindings.findChildViewById(rootView, R.id.switch_button);
      if (switchButton == null) {
        id = R.id.switch_button;
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the inflated
      // layout uses another root type.
      return new ItemStateSwitchWithItemValueBinding((ConstraintLayout) rootView, itemTitle,
          itemValue, switchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
