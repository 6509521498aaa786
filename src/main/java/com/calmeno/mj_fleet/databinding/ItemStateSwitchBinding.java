/*
 * Gives typed access to a toggle row: a ConstraintLayout root with a switch of the app's
 * MyMaterialSwitch type, a content text and a title. The static bind method resolves the switch,
 * then the content, then the title. It throws with the first absent child's resource name, and
 * otherwise builds the immutable holder.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.ui.items.MyMaterialSwitch;

public final class ItemStateSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MyMaterialSwitch, so the view with switch_button in this layout must be that type or
   * a subclass.
   */
  @NonNull
  public final MyMaterialSwitch switchButton;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView title;

  private ItemStateSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyMaterialSwitch switchButton, @NonNull TextView textContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.textContent = textContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateSwitchBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    missingId: {
      // The generic lookup's result is cast to MyMaterialSwitch on assignment, so a view of
      // another switch type carrying this ID throws ClassCastException instead of taking the null
      // branch.
      MyMaterialSwitch switchButton = ViewBindings.findChildViewById(rootView, R.id.switch_button);
      if (switchButton == null) {
        id = R.id.switch_button;
        break missingId;
      }

      TextView textContent = ViewBindings.findChildViewById(rootView, R.id.text_content);
      if (textContent == null) {
        id = R.id.text_content;
        break missingId;
      }

      // The title is checked last, so when both text_content and title are absent the error names
      // text_content.
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // All three children are non-null here, and the root must be a ConstraintLayout for the cast
      // to succeed.
      return new ItemStateSwitchBinding((ConstraintLayout) rootView, switchButton, textContent,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
