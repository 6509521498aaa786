/*
 * Stores each place list a flow emits on the activity, replacing the previous one, then calls
 * onDataChanged to refresh.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Place
import kotlinx.coroutines.flow.FlowCollector

internal class PlacesCollector(
    private val activity: NewAssignmentActivity
) : FlowCollector<List<Place>> {

    override suspend fun emit(value: List<Place>) {
        activity.places = value
        activity.onDataChanged()
    }
}
