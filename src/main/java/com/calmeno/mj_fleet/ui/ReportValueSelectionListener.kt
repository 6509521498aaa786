/*
 * Stores the value carried by the ReportValue at the picked dialog position under the report's
 * VALUE key.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.model.entities.ReportValue
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class ReportValueSelectionListener(
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        // The enum's own value is stored, not the enum, and there is no bounds check.
        activity.setReportDataAndUpdate(ReportDataKey.VALUE, ReportValue.values()[position].value)
    }
}
