/*
 * Routes View clicks for two unrelated screens through one class. Kind 0 handles a vehicle status
 * choice for AccountFragment, and any other kind handles a choice item in
 * MultipleChoiceListDialogFragment.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.calmeno.mj_fleet.databinding.EnhancedDialogTitleViewBinding;
import com.calmeno.mj_fleet.model.entities.Vehicle;
import com.calmeno.mj_fleet.model.entities.VehicleStatus;
import com.calmeno.mj_fleet.ui.fragments.AccountFragment;
import com.calmeno.mj_fleet.ui.fragments.MultipleChoiceListDialogFragment;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    /**
     * Holds a Vehicle when kind is 0 and a ChoiceItem otherwise. It is stored as Object and cast
     * only on click.
     */
    public final Object item;
    /**
     * Despite its name, this holds a VehicleStatus when kind is 0 and an
     * EnhancedDialogTitleViewBinding otherwise. Callers must pair each kind with matching argument
     * types, or the click throws ClassCastException.
     */
    public final Object binding;

    public ChoiceClickListener(Fragment fragment, Object item, Object binding, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                MultipleChoiceListDialogFragment.onChoiceItemClick((MultipleChoiceListDialogFragment) fragment, (MultipleChoiceListDialogFragment.ChoiceItem) item, (EnhancedDialogTitleViewBinding) binding, view);
                break;
            case 0:
                AccountFragment.VehicleAdapter.onVehicleStatusClick((AccountFragment) fragment, (Vehicle) item, (VehicleStatus) binding, view);
                break;
        }
    }
}
