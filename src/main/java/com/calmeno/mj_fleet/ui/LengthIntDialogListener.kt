/*
 * Passes the typed integer to param, or 0 when the text is not one (e.g. "12a"), then refreshes
 * markerActivity's list.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment

class LengthIntDialogListener(
    private val param: (Int) -> Unit,
    private val markerActivity: MarkerActivity,
) : InputDialogFragment.InputDialogListener {
    override fun onValueSet(id: Int, input: String) {
        param(input.toIntOrNull() ?: 0)
        markerActivity.callOnDataChanged()
    }
}
