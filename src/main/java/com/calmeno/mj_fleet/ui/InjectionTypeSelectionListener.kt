/*
 * Stores the InjectionType at the picked dialog position as the report's injection type.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.InjectionType
import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class InjectionTypeSelectionListener(
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        // Indexed without a bounds check, so rows must match the enum's declaration order.
        activity.setReportDataAndUpdate(ReportDataKey.INJECTION_TYPE, InjectionType.values()[position])
    }
}
