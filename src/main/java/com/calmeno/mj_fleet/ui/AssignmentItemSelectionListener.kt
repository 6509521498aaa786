/*
 * Handles the choice made in a single-choice list dialog for the current assignment. Item 0 opens
 * an external map app on its coordinates and logs a tracking event. Item 1 opens the in-app map
 * showing only this assignment, and any other position does nothing.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.net.Uri
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class AssignmentItemSelectionListener(
    private val activity: AssignmentActivity,
    private val address: String?
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(itemPosition: Int) {
        when (itemPosition) {
            0 -> { // Geolocaliser
                val latitude = activity.assignment.getLatLng()?.latitude
                val longitude = activity.assignment.getLatLng()?.longitude
                // Without an address the URI carries only coordinates, e.g. geo:48.8,2.3. With one
                // it adds a query, e.g. geo:48.8,2.3?q=<address>.
                val uri = if (address == null) {
                    "geo:$latitude,$longitude"
                } else {
                    "geo:$latitude,$longitude?q=$address"
                }
                val gmmIntentUri = Uri.parse(uri)
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                activity.startActivity(mapIntent)
                activity.trackingService
                    .logEvent(TrackingService.EVENT_INTERVENTION_ITINERAIRE)
            }
            1 -> { // Voir sur la carte
                activity.apply {
                    // The map gets a one-item list, and the same assignment is passed again as the
                    // assignment argument.
                    appNavigator.goToMapForAssignments(
                        context = this,
                        assignments = Assignments(listOf(assignment)),
                        assignment = assignment
                    )
                }
            }
            else -> Unit
        }
    }
}
