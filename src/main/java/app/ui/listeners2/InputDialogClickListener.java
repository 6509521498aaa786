/*
 * Routes dialog button clicks to one of two static InputDialogFragment handlers, passing the
 * dialog and the button index which.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Kind 0 selects the first handler, and any other value selects the second.
     */
    public final int kind;
    public final InputDialogFragment fragment;

    public InputDialogClickListener(InputDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            default:
                InputDialogFragment.onSecondDialogButtonClick(fragment, dialogInterface, which);
                break;
            case 0:
                InputDialogFragment.onFirstDialogButtonClick(fragment, dialogInterface, which);
                break;
        }
    }
}
