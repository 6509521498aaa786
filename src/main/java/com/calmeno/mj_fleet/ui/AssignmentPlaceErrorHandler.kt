/*
 * Error callback for a place request. Whatever the error, it still opens the place detail screen
 * for the place it was built with.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.utils.Errors

private class AssignmentPlaceErrorHandler(
    private val activity: AssignmentActivity,
    private val place: Place
) : (Errors, ErrorMessages?) -> Unit {
    override fun invoke(errors: Errors, messages: ErrorMessages?) {
        activity.appNavigator.goToPlaceDetail(activity, place)
    }
}
