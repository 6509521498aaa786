/*
 * Routes View clicks to one of two static RadioPlayerFragment handlers, chosen by kind.
 */
package app.ui.listeners2;

import android.view.View;

import com.calmeno.mj_fleet.ui.fragments.RadioPlayerFragment;

public final class RadioPlayerClickListener implements View.OnClickListener {
    /**
     * Kind 0 calls the first handler, and any other value, not only 1, calls the second.
     */
    public final int kind;
    public final RadioPlayerFragment fragment;

    public RadioPlayerClickListener(RadioPlayerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                RadioPlayerFragment.onSecondButtonClick(fragment, view);
                break;
            case 0:
                RadioPlayerFragment.onFirstButtonClick(fragment, view);
                break;
        }
    }
}
