/*
 * Routes dialog button clicks to one of two static SliderInputDialogFragment handlers, passing the
 * dialog and the button index which.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.calmeno.mj_fleet.ui.fragments.SliderInputDialogFragment;

public final class SliderInputDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Kind 0 selects the first handler, and any other value selects the second.
     */
    public final int kind;
    public final SliderInputDialogFragment fragment;

    public SliderInputDialogClickListener(SliderInputDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            default:
                SliderInputDialogFragment.onSecondDialogButtonClick(fragment, dialogInterface, which);
                break;
            case 0:
                SliderInputDialogFragment.onFirstDialogButtonClick(fragment, dialogInterface, which);
                break;
        }
    }
}
