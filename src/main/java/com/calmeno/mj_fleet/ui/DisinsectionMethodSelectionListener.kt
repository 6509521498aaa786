/*
 * Stores the DisinsectionMethod picked in a single-choice dialog as the report's disinsection
 * method, taking the dialog position as the index into the enum's declaration order.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.DisinsectionMethod
import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class DisinsectionMethodSelectionListener(
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        // A position past the last value yields null, so nothing is stored.
        DisinsectionMethod.values().getOrNull(position)?.let { method ->
            activity.setReportDataAndUpdate(ReportDataKey.DISINSECTION_METHOD, method)
        }
    }
}
