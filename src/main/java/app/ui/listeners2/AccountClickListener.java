/*
 * Routes a View click to one of eight static handlers on AccountFragment, passing along the stored
 * fragment and the clicked view. The handler is fixed when the listener is built, by kind, so this
 * one class can serve several buttons.
 */
package app.ui.listeners2;

import android.view.View;

import com.calmeno.mj_fleet.ui.fragments.AccountFragment;

public final class AccountClickListener implements View.OnClickListener {
    /**
     * Picks the handler: values 0 to 6 map to the first through seventh handlers, and any other
     * value, such as 7 or -1, falls through to the eighth.
     */
    public final int kind;
    public final AccountFragment fragment;

    public AccountClickListener(AccountFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Default is written first, but it still runs only when no case label matches, because
            // the order of labels does not matter in a Java switch.
            default:
                AccountFragment.onEighthButtonClick(fragment, view);
                break;
            case 1:
                AccountFragment.onSecondButtonClick(fragment, view);
                break;
            case 2:
                AccountFragment.onThirdButtonClick(fragment, view);
                break;
            case 3:
                AccountFragment.onFourthButtonClick(fragment, view);
                break;
            case 4:
                AccountFragment.onFifthButtonClick(fragment, view);
                break;
            case 5:
                AccountFragment.onSixthButtonClick(fragment, view);
                break;
            case 6:
                AccountFragment.onSeventhButtonClick(fragment, view);
                break;
            case 0:
                AccountFragment.onFirstButtonClick(fragment, view);
                break;
        }
    }
}
