/*
 * Maps a picked list position to the inspection value for the intervention type and stores it as
 * the report's marker state through the activity.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.model.entities.InspectionValue
import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class WorkStateSelectionListener(
    private val interventionType: InterventionType,
    private val activity: ReportActivity
) :
    SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        // A position outside the list yields null and leaves the report unchanged.
        InspectionValue.valuesForInterventionType(interventionType).getOrNull(position)?.let {
            activity.setReportDataAndUpdate(
                ReportDataKey.MARKER_STATE,
                it
            )
        }
    }
}
