/*
 * Applies a choice from the network list dialog to the marker's properties, then redraws the
 * marker screen.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.MarkerNetwork
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class NetworkSelectionListener(
    private val markerActivity: MarkerActivity,
    private val availableNetworks: List<MarkerNetwork>,
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(selectionIndex: Int) {
        // getOrNull turns an index outside the list into a null network, and when the marker has
        // no properties object nothing is written.
        markerActivity.marker.properties?.network = availableNetworks.getOrNull(selectionIndex)
        markerActivity.callOnDataChanged()
    }
}
