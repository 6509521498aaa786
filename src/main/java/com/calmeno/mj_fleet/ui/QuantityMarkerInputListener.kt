/*
 * Checks a typed marker quantity against the assignment's remaining markers before writing it to
 * the report under the given key.
 */
package com.calmeno.mj_fleet.ui

import android.content.Context
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import io.github.muddz.styleabletoast.StyleableToast

class QuantityMarkerInputListener(
    private val activity: ReportActivity,
    private val key: ReportDataKey
) : InputDialogFragment.InputDialogListener {
    override fun onValueSet(id: Int, value: String) {
        try {
            // For example, with 3 remaining, 4 shows an error toast and stores nothing, while 3 is
            // stored as 3.0.
            if (value.toDouble() > activity.viewModel.assignment.remainingMarkersToCheck) {
                val context: Context = activity
                StyleableToast.makeText(context, context.getString(R.string.error_too_many_markers_checked), 1,
                    R.style.AppTheme_ToastStyle_Error).show()
            } else {
                activity.report.setData(key, value.toDouble())
                activity.onDataChanged()
            }
        } catch (e: Exception) {}
    }
}
