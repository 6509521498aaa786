/*
 * Forwards the two buttons of the vehicle declaration proposal fragment to its static handlers:
 * mode 0 is the later button and any other value the declare button. A fragment, not an activity,
 * is stored and passed as the first argument.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.VehicleDeclarationProposalFragment;

public final class VehicleDeclarationClickListener implements View.OnClickListener {
    public final int mode;
    public final VehicleDeclarationProposalFragment fragment;

    public VehicleDeclarationClickListener(final VehicleDeclarationProposalFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                VehicleDeclarationProposalFragment.onLaterClicked(fragment, v);
                break;

            default:
                VehicleDeclarationProposalFragment.onDeclareClicked(fragment, v);
                break;
        }
    }
}
