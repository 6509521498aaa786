package com.jalravo.classicmaterialtimepicker

import com.jalravo.classicmaterialtimepicker.model.CmtpTime24

/** Told the time the user validated in a [CmtpTimeDialogFragment]. */
fun interface OnTime24PickedListener {
    fun onTimePicked(time: CmtpTime24)
}
