/*
 * Forwards a click to a static report handler, together with the activity, a shared mutable
 * integer box and a marker captured when the listener is built.
 */
package app.ui.listeners

import android.view.View
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.ReportActivity
import kotlin.jvm.internal.Ref

class ReportMarkerClickListener(val activity: ReportActivity, val countRef: Ref.IntRef, val marker: Marker, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only kind 0 reaches the collector handler, and every other value goes to the
        // plug-section handler.
        when (kind) {
            0 -> ReportActivity.clickCollectorSection(activity, countRef, marker, view)
            else -> ReportActivity.clickPlugSection(activity, countRef, marker, view)
        }
    }
}
