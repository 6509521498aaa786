/*
 * Stores the InsectType picked in a single-choice dialog as the report's insect type, using
 * declaration order.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.InsectType
import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class InsectTypeSelectionListener(
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        // An out-of-range position stores nothing.
        InsectType.values().getOrNull(position)?.let { type ->
            activity.setReportDataAndUpdate(ReportDataKey.INSECT_TYPE, type)
        }
    }
}
