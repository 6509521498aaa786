/*
 * Routes View clicks to one of four static RadioPlayerDialogFragment handlers, passing the stored
 * fragment and the clicked view.
 */
package app.ui.listeners2;

import android.view.View;

import com.calmeno.mj_fleet.ui.fragments.RadioPlayerDialogFragment;

public final class RadioPlayerDialogClickListener implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 select the first three handlers, and any other value, for example 3 or -1,
     * selects the fourth.
     */
    public final int kind;
    public final RadioPlayerDialogFragment fragment;

    public RadioPlayerDialogClickListener(RadioPlayerDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                RadioPlayerDialogFragment.onFourthButtonClick(fragment, view);
                break;
            case 1:
                RadioPlayerDialogFragment.onSecondButtonClick(fragment, view);
                break;
            case 2:
                RadioPlayerDialogFragment.onThirdButtonClick(fragment, view);
                break;
            case 0:
                RadioPlayerDialogFragment.onFirstButtonClick(fragment, view);
                break;
        }
    }
}
