/*
 * Callback that opens the detail screen for the returned place. Both position arguments are
 * ignored.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Place

private class AssignmentPlaceHandler(private val activity: AssignmentActivity) : (Int, Place, Int) -> Unit {
    override fun invoke(position: Int, updatedPlace: Place, positionPlace: Int) {
        activity.appNavigator.goToPlaceDetail(activity, updatedPlace)
    }
}
