/*
 * Checked-change listener that routes each toggle to a static handler for either a Chip or a
 * StateSwitchItemWithItemValue. The owning object is kept as target, and kind picks the handler.
 */
package app.ui;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.calmeno.mj_fleet.ui.items.StateSwitchItemWithItemValue;

public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
  public final int kind;
  public final Object target;

  public CheckedChangeAdapter(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
    // Kind 0 casts target to Chip; 1 and any other value cast it to StateSwitchItemWithItemValue,
    // so target's type must match kind. The button and the new checked state are passed along
    // unchanged.
    switch (kind) {
      case 0:
        Chip.a((Chip) target, compoundButton, b);
        break;

      case 1:
      default:
        StateSwitchItemWithItemValue.onCheckedChanged(
            (StateSwitchItemWithItemValue) target, compoundButton, b);
        break;
    }
  }
}
