/*
 * Reports whether the current moment lies within a fixed, inclusive date window.
 */
package com.calmeno.mj_fleet.ui.fragments

import com.calmeno.mj_fleet.utils.isBeforeOrEqual
import com.calmeno.mj_fleet.utils.isEqualOrAfter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The notice is shown only from 16/03/2020 to 29/03/2020, both included.
 */
private fun shouldShowNotice(): Boolean {
    val today = Date()
    // Parsing a day-only pattern gives midnight at the start of that day in the default time zone.
    val soldOut = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse("16/03/2020")
    val two = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse("29/03/2020")
    if (today.isEqualOrAfter(soldOut) && today.isBeforeOrEqual(two)) {
        return true
    }
    return false
}
