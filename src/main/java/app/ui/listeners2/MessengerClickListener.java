/*
 * Routes View clicks to one of three static MessengerFragment handlers, chosen by kind.
 */
package app.ui.listeners2;

import android.view.View;

import com.calmeno.mj_fleet.ui.fragments.MessengerFragment;

public final class MessengerClickListener implements View.OnClickListener {
    /**
     * Kind 0 and kind 1 pick the first and second handlers, and any other value, such as 2, picks
     * the third.
     */
    public final int kind;
    public final MessengerFragment fragment;

    public MessengerClickListener(MessengerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                MessengerFragment.onThirdButtonClick(fragment, view);
                break;
            case 1:
                MessengerFragment.onSecondButtonClick(fragment, view);
                break;
            case 0:
                MessengerFragment.onFirstButtonClick(fragment, view);
                break;
        }
    }
}
