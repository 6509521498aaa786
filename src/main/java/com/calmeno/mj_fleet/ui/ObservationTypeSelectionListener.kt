/*
 * Handles a pick in a single-choice list dialog by turning the chosen index into an observation
 * key and opening the observation editor for the activity's place, passing along edit mode and the
 * current list.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.log

class ObservationTypeSelectionListener(
    private val observationKeys: List<NoteKey>,
    private val activity: PlaceActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {

    override fun onItemSelected(i: Int) {
        // The index is used directly as a position in observationKeys, so an out-of-range index
        // throws IndexOutOfBoundsException.
        val key = observationKeys[i]
        log("Observation type selected: $key", BaseActivity.TAG)
        activity.mViewModel.appNavigator.goToObservation(
            activity,
            activity.isEditable,
            activity.place.observations!!,
            key
        )
    }
}
