/*
 * Maps a picked dialog row to a ReceiptMode by declaration order, logs it and writes it onto the
 * report's receipt.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.ReceiptMode
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.log

class ReceiptModeSelectionListener(
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        val mode = ReceiptMode.values()[position]
        log(String.format("mode selected: %s", mode), ReportActivity.TAG)
        // The receipt must already exist, and onDataChanged must follow so the screen reflects the
        // change.
        activity.report.receipt!!.mode = mode
        activity.onDataChanged()
    }
}
