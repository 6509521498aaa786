package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment

class AreaValueInputListener(
    private val activity: ReportActivity,
    private val dataKey: ReportDataKey
) : InputDialogFragment.InputDialogListener {
    override fun onValueSet(id: Int, value: String) {
        // Any failure while storing the number falls back to an empty value
        try {
            // For example, "12.5" stores 12.5, while blank input or "12,5" fails parsing and
            // clears the field.
            activity.setReportDataAndUpdate(key = dataKey, value = value.toDouble())
        } catch (e: Exception) {
            activity.setReportDataAndUpdate(key = dataKey, value = "")
        }
    }
}
