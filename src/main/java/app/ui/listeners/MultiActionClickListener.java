/*
 * Forwards a click to one of fourteen static handlers across six screens, chosen by action code,
 * passing two captured objects and the clicked view. The owner and arg fields are untyped, and
 * each case casts them to what its handler needs. A caller must therefore match the action to the
 * right pair of types, or the click throws ClassCastException. In most cases owner is the screen
 * and arg the data, but codes 5 and 7 put the screen in arg.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.calmeno.mj_fleet.model.ClearanceCauses;
import com.calmeno.mj_fleet.model.entities.Agency;
import com.calmeno.mj_fleet.model.entities.Checkpoint;
import com.calmeno.mj_fleet.model.entities.Contact;
import com.calmeno.mj_fleet.model.entities.Contacts;
import com.calmeno.mj_fleet.model.entities.Customer;
import com.calmeno.mj_fleet.model.entities.Marker;
import com.calmeno.mj_fleet.model.entities.Place;
import com.calmeno.mj_fleet.model.entities.Plant;
import com.calmeno.mj_fleet.model.entities.Product;
import com.calmeno.mj_fleet.model.entities.ReportCauses;
import com.calmeno.mj_fleet.ui.AssignmentActivity;
import com.calmeno.mj_fleet.ui.MarkersFiltersActivity;
import com.calmeno.mj_fleet.ui.NewAssignmentActivity;
import com.calmeno.mj_fleet.ui.PlaceActivity;
import com.calmeno.mj_fleet.ui.ReportActivity;
import com.calmeno.mj_fleet.ui.TreatmentCentersListActivity;

import java.util.List;

public final class MultiActionClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to; also decides the types of owner and arg.
    public final int action;
    /**
     * Data for the handler, depending on the code: a String address, Place, Marker, Contact,
     * Agency, Customer, Contacts, Checkpoint, Product, causes object or Plant. For codes 5 and 7
     * it holds the screen instead.
     */
    public final Object arg;
    public final Object owner;

    public MultiActionClickListener(Object obj, Object argument, int action) {
        this.action = action;
        this.owner = obj;
        this.arg = argument;
    }

    /**
     * Fixes action 3 and stores the contact in arg and the screen in owner, which matches the
     * casts in case 3.
     */
    public MultiActionClickListener(Contact contact, AssignmentActivity assignmentActivity) {
        this.action = 3;
        this.arg = contact;
        this.owner = assignmentActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object arg = this.arg;
        Object owner = this.owner;
        switch (action) {
            case 0:
                AssignmentActivity.onAddressClick((AssignmentActivity) owner, (String) arg, view);
                return;
            case 1:
                AssignmentActivity.onPlaceContactsClick((AssignmentActivity) owner, (Place) arg, view);
                return;
            case 2:
                AssignmentActivity.onMarkerClick((AssignmentActivity) owner, (Marker) arg, view);
                return;
            case 3:
                // This handler takes the contact before the screen, the reverse of the surrounding
                // cases.
                AssignmentActivity.onContactClick((Contact) arg, (AssignmentActivity) owner, view);
                return;
            case 4:
                MarkersFiltersActivity.onVehicleCategoryClick((MarkersFiltersActivity) owner, (Agency) arg, view);
                return;
            case 5:
                // Owner holds a LatLng position here, and arg holds the NewAssignmentActivity.
                NewAssignmentActivity.onAddressClick((LatLng) owner, (NewAssignmentActivity) arg, view);
                return;
            case 6:
                NewAssignmentActivity.onContactsClick((NewAssignmentActivity) owner, (Customer) arg, view);
                return;
            case 7:
                // Owner holds a List here, and arg holds the PlaceActivity.
                PlaceActivity.onDangerTypeButtonClick((List) owner, (PlaceActivity) arg, view);
                return;
            case 8:
                PlaceActivity.onContactPickerClick((PlaceActivity) owner, (Contacts) arg, view);
                return;
            case 9:
                ReportActivity.onCheckpointClick((ReportActivity) owner, (Checkpoint) arg, view);
                return;
            case 10:
                ReportActivity.onProductClick((ReportActivity) owner, (Product) arg, view);
                return;
            case 11:
                ReportActivity.onClearanceCausesClick((ReportActivity) owner, (ClearanceCauses) arg, view);
                return;
            case 12:
                ReportActivity.clickCause((ReportActivity) owner, (ReportCauses) arg, view);
                return;
            // Codes 13 and up, and negative codes, expect a TreatmentCentersListActivity owner
            // with a Plant arg.
            default:
                TreatmentCentersListActivity.onPlantClicked((TreatmentCentersListActivity) owner, (Plant) arg, view);
                return;
        }
    }
}
