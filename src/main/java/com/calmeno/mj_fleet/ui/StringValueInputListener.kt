/*
 * Passes the text typed into an input dialog unchanged to the setter callback, then redraws the
 * marker activity.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment

class StringValueInputListener(
    private val param: (String) -> Unit,
    private val markerActivity: MarkerActivity,
) : InputDialogFragment.InputDialogListener {
    override fun onValueSet(id: Int, input: String) {
        // Empty text is passed on as an empty string, not as null.
        param(input)
        markerActivity.callOnDataChanged()
    }
}
