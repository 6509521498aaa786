/*
 * Handles a pick in a single-choice list dialog by turning the chosen index into a danger key and
 * opening the danger editor for the activity's place, passing along whether the screen is editable
 * and the place's current danger list.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.log

class DangerTypeSelectionListener(
    private val dangerKeys: List<NoteKey>,
    private val activity: PlaceActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {

    override fun onItemSelected(i: Int) {
        // The selection index is used directly as a position in dangerKeys, so an index outside
        // that list throws IndexOutOfBoundsException.
        val key = dangerKeys[i]
        log("Danger type selected: $key", BaseActivity.TAG)
        activity.mViewModel.appNavigator.goToDanger(
            activity,
            activity.isEditable,
            activity.place.dangers!!,
            key
        )
    }
}
