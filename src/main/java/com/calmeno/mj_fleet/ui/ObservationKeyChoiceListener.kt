/*
 * Turns the observation kind picked in a single-choice dialog into a tracking event and the
 * observation screen for that kind, for markerActivity's marker.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.log

class ObservationKeyChoiceListener(
    private val observationKeys: List<NoteKey>,
    private val markerActivity: MarkerActivity,
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(selectionIndex: Int) {
        // Throws when selectionIndex is outside observationKeys, and at navigation when
        // marker.observations is null.
        val noteKey = observationKeys[selectionIndex]
        log("Observation type selected: $noteKey", BaseActivity.TAG)
        markerActivity.trackingAddObservation = true
        // The event carries the kind's key, e.g. "pollution" from NoteKey("pollution",
        // "Pollution"), not its label.
        markerActivity.trackingService.logEvent(
            TrackingService.EVENT_OUVRAGE_AJOUT_OBSERVATION,
            noteKey.key,
            "ouvrage_ajout_observation",
        )
        markerActivity.mViewModel.appNavigator.goToObservation(
            markerActivity,
            markerActivity.isEditable,
            markerActivity.marker.observations!!,
            noteKey,
        )
    }
}
