/*
 * Wraps MainViewModel.convertToMarkerItem as a function value that turns each Marker into a
 * WorkItem.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.items.WorkItem

private class MainViewModelConvertMarker(private val receiver: MainViewModel) :
    (Marker) -> WorkItem {
    override fun invoke(p1: Marker) = receiver.convertToMarkerItem(p1)
}
