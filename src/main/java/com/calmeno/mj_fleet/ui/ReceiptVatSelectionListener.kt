/*
 * Maps a picked dialog row to a ReceiptVAT by declaration order, logs it and writes it onto the
 * report's receipt.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.ReceiptVAT
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.log

class ReceiptVatSelectionListener(
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        val vat = ReceiptVAT.values()[position]
        log(String.format("VAT selected: %s", vat), ReportActivity.TAG)
        // The receipt must already exist, and onDataChanged must follow so the screen reflects the
        // change.
        activity.report.receipt!!.vat = vat
        activity.onDataChanged()
    }
}
