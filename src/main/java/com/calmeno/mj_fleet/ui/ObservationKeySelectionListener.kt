/*
 * Resolves a picked dialog row to an observation NoteKey and opens the observation screen on the
 * report's observation collection, passing along whether the activity is editable.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.log

class ObservationKeySelectionListener(
    private val observationKeys: MutableList<NoteKey>,
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        val observationKey = observationKeys[position]
        log(String.format("Observation key selected: %s", observationKey), ReportActivity.TAG)
        // The !! needs report.observations to be non-null whenever a row can be picked.
        activity.mViewModel.appNavigator.goToObservation(activity, activity.isEditable, activity.report.observations!!, observationKey)
    }
}
