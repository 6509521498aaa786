/*
 * Turns the danger kind picked in a single-choice dialog into the danger screen for that kind, for
 * the marker that markerActivity shows.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.log

class DangerKeyChoiceListener(
    private val dangerKeys: List<NoteKey>,
    private val markerActivity: MarkerActivity,
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(selectionIndex: Int) {
        // selectionIndex must index dangerKeys and the marker's dangers must be non-null, or this
        // call throws.
        val noteKey = dangerKeys[selectionIndex]
        log("Danger type selected: $noteKey", BaseActivity.TAG)
        markerActivity.trackingAddDanger = true
        markerActivity.mViewModel.appNavigator.goToDanger(
            markerActivity,
            markerActivity.isEditable,
            markerActivity.marker.dangers!!,
            noteKey,
        )
    }
}
