/*
 * Routes a view click to one of five static handlers on different activities, chosen by an integer
 * kind fixed at construction. The three arguments are stored untyped and cast back to the types
 * the chosen handler expects only when the click arrives. A kind paired with the wrong argument
 * types therefore fails with a ClassCastException at click time, not at construction.
 */
package app.ui.listeners

import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.calmeno.mj_fleet.model.entities.NewSchedule
import com.calmeno.mj_fleet.model.entities.VehicleStatusCategory
import com.calmeno.mj_fleet.ui.AssignmentActivity
import com.calmeno.mj_fleet.ui.NewAssignmentActivity
import com.calmeno.mj_fleet.ui.PlaceActivity
import com.calmeno.mj_fleet.ui.ReportActivity
import com.calmeno.mj_fleet.ui.VehicleSelectionActivity
import java.io.Serializable
import kotlin.Triple
import kotlin.jvm.internal.Ref

class ActivityClickDispatcher : View.OnClickListener {
    val kind: Int
    val firstArg: Any
    val secondArg: Any
    val thirdArg: Any

    constructor(firstArg: Any, secondArg: Any, thirdArg: Serializable, kind: Int) {
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * Fixes kind to 0. The parameter order here is first, third, second, which matches the
     * attachment handler's own argument order.
     */
    constructor(firstArg: String, thirdArg: AssignmentActivity, secondArg: String) {
        this.kind = 0
        this.firstArg = firstArg
        this.thirdArg = thirdArg
        this.secondArg = secondArg
    }

    override fun onClick(view: View) {
        // Kinds 0 to 3 each pick a fixed handler, and any other value, including negatives, goes
        // to the vehicle-selection handler. The clicked view is always passed last.
        when (kind) {
            0 -> AssignmentActivity.onAttachmentClick(firstArg as String, thirdArg as AssignmentActivity, secondArg as String, view)
            1 -> NewAssignmentActivity.onDurationClick(firstArg as NewAssignmentActivity, secondArg as Triple<*, *, *>, thirdArg as NewSchedule, view)
            2 -> PlaceActivity.onAddressClick(firstArg as PlaceActivity, secondArg as LatLng, thirdArg as Ref.ObjectRef<*>, view)
            3 -> ReportActivity.onWorkSectionClick(firstArg as ReportActivity, secondArg as List<*>, thirdArg as Ref.IntRef, view)
            else -> VehicleSelectionActivity.onAddStateClick(firstArg as List<*>, secondArg as VehicleSelectionActivity, thirdArg as Array<VehicleStatusCategory>, view)
        }
    }
}
