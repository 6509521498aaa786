/*
 * Handles the duplicate dialog's answer by adding that many marker copies to the report, each
 * built from the shared counter plus its index, then refreshing the activity.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.utils.RequestCodes
import kotlin.jvm.internal.Ref

class CollectorIdInputListener(
    private val activity: ReportActivity,
    private val newCollectorId: Ref.IntRef,
    private val marker: Marker
) : InputDialogFragment.InputDialogListener {
    override fun onValueSet(requestCode: Int, value: String) {
        if (requestCode == RequestCodes.DUPLICATE.code) {
            // Non-numeric or non-positive input adds nothing, but the refresh still runs; counter
            // 5 and input 3 give 5, 6, 7.
            value.toIntOrNull()?.let { v ->
                if (v > 0) {
                    for (i in 0 until v) {
                        val m = marker.copy((newCollectorId.element + i).toLong())
                        activity.report.markers?.add(m)
                    }
                }
            }
            activity.onDataChanged()
        }
    }
}
