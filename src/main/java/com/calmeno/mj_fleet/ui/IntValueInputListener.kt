/*
 * Stores a number typed into an input dialog under one report data key, then refreshes the report
 * activity.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment

class IntValueInputListener(
    private val activity: ReportActivity,
    private val key: ReportDataKey
) : InputDialogFragment.InputDialogListener {
    override fun onValueSet(requestCode: Int, value: String) {
        try {
            activity.report.setData(key, value.toDouble())
            activity.onDataChanged()
        } catch (_: Exception) {
        }
    }
}
