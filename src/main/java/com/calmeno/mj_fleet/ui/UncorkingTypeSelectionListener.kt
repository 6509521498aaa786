/*
 * Stores the ReportMarkerCategory picked in a dialog as the report's marker category.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.model.entities.ReportMarkerCategory
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class UncorkingTypeSelectionListener(
    private val interventionType: InterventionType,
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        // Positions index the category list for the intervention type fixed at construction, so
        // the dialog rows must come from that same list. Out-of-range positions store nothing.
        ReportMarkerCategory.categoriesForInterventionType(interventionType).getOrNull(position)?.let { type ->
            activity.setReportDataAndUpdate(ReportDataKey.MARKER_CATEGORY, type)
        }
    }
}
