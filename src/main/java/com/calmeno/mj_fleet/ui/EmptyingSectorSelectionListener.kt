/*
 * Maps a picked dialog row to an EmptyingSector by declaration order, logs it and stores it on the
 * report.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.EmptyingSector
import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.log

class EmptyingSectorSelectionListener(
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        // There is no bounds check here, so the position must be within the enum's range.
        val emptyingSector = EmptyingSector.values()[position]
        log(String.format("Emptying sector selected: %s", emptyingSector), ReportActivity.TAG)
        // Only the sector's serial is stored, not the enum value itself.
        activity.setReportDataAndUpdate(ReportDataKey.EMPTYING_SECTOR, emptyingSector.serial)
    }
}
