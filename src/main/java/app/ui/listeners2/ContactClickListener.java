/*
 * Routes View clicks to one of two static ContactFragment handlers, chosen by kind.
 */
package app.ui.listeners2;

import android.view.View;

import com.calmeno.mj_fleet.ui.fragments.ContactFragment;

public final class ContactClickListener implements View.OnClickListener {
    /**
     * Kind 0 calls the first handler, and every other value calls the second.
     */
    public final int kind;
    public final ContactFragment fragment;

    public ContactClickListener(ContactFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                ContactFragment.onSecondButtonClick(fragment, view);
                break;
            case 0:
                ContactFragment.onFirstButtonClick(fragment, view);
                break;
        }
    }
}
