/*
 * Forwards a click to one of three static report handlers, passing on the activity and a shared
 * mutable integer box that the handlers can read or change.
 */
package app.ui.listeners

import android.view.View
import com.calmeno.mj_fleet.ui.ReportActivity
import kotlin.jvm.internal.Ref

class ReportActionClickListener(val activity: ReportActivity, val countRef: Ref.IntRef, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 and 1 pick fixed handlers, and every other value goes to the plug-section
        // handler.
        when (kind) {
            0 -> ReportActivity.onCollectorSectionClick(activity, countRef, view)
            1 -> ReportActivity.clickDiameters(activity, countRef, view)
            else -> ReportActivity.onPlugSectionClick(activity, countRef, view)
        }
    }
}
