/*
 * Receives the date chosen in DatePickerFragment, where the month is zero-based as
 * DatePickerDialog gives it.
 */
package com.calmeno.mj_fleet.ui.fragments

interface DatePickerFragmentListener {
    fun onDateSet(year: Int, month: Int, dayOfMonth: Int)
}
