/*
 * Applies a choice from the position list dialog to the marker activity's cached properties, then
 * redraws.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.MarkerPosition
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class PositionSelectionListener(
    private val markerActivity: MarkerActivity,
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(selectionIndex: Int) {
        // The position is looked up by ordinal, so index 1 selects the second MarkerPosition
        // constant, and an index with no constant sets the position to null.
        markerActivity.properties.position = MarkerPosition.values().find { it.ordinal == selectionIndex }
        markerActivity.callOnDataChanged()
    }
}
