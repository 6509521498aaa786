/*
 * Routes View clicks to one of two static CustomersFragment handlers, chosen by kind.
 */
package app.ui.listeners2;

import android.view.View;

import com.calmeno.mj_fleet.ui.fragments.CustomersFragment;

public final class CustomersClickListener implements View.OnClickListener {
    /**
     * Kind 0 calls the first handler, and any other value, not only 1, calls the second.
     */
    public final int kind;
    public final CustomersFragment fragment;

    public CustomersClickListener(CustomersFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                CustomersFragment.onSecondButtonClick(fragment, view);
                break;
            case 0:
                CustomersFragment.onFirstButtonClick(fragment, view);
                break;
        }
    }
}
