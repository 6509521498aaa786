/*
 * Turns the text typed into an input dialog into a Double, hands it to the setter callback, then
 * asks the marker activity to redraw.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment

class DoubleValueInputListener(
    private val param: (Double?) -> Unit,
    private val markerActivity: MarkerActivity,
) : InputDialogFragment.InputDialogListener {
    override fun onValueSet(id: Int, input: String) {
        // Empty or unparseable text becomes null, so the callback clears the value instead of
        // leaving the old one.
        param(input.toDoubleOrNull())
        markerActivity.callOnDataChanged()
    }
}
