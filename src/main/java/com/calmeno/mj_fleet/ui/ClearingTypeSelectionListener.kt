/*
 * Stores the ClearingType picked in a single-choice dialog as the report's clearing type, taking
 * the dialog position as the index into the enum's declaration order.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.ClearingType
import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class ClearingTypeSelectionListener(
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        // A position past the last value yields null, so nothing is stored.
        ClearingType.values().getOrNull(position)?.let { clearingType ->
            activity.setReportDataAndUpdate(ReportDataKey.CLEARING_TYPE, clearingType)
        }
    }
}
