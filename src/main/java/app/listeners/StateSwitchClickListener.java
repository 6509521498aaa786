/*
 * Sends a click to either the title or the value handler of a StateSwitchItemWithItemValue,
 * passing the held item and the clicked view; a kind code set in the constructor decides which.
 */
package app.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.items.StateSwitchItemWithItemValue;

public final class StateSwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final StateSwitchItemWithItemValue item;

    public StateSwitchClickListener(StateSwitchItemWithItemValue stateSwitchItemWithItemValue, int i) {
        this.kind = i;
        this.item = stateSwitchItemWithItemValue;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        StateSwitchItemWithItemValue stateSwitchItemWithItemValue = this.item;
        // Only 0 selects the title handler; every other code selects the value handler.
        switch (i) {
            case 0:
                StateSwitchItemWithItemValue.onItemTitleClicked(stateSwitchItemWithItemValue, view);
                break;
            default:
                StateSwitchItemWithItemValue.onItemValueClicked(stateSwitchItemWithItemValue, view);
                break;
        }
    }
}
