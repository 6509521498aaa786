/*
 * Resolves a picked dialog row to a danger NoteKey and opens the danger screen on the report's
 * danger collection, passing along whether the activity is editable.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.log

class DangerKeySelectionListener(
    private val dangerKeys: MutableList<NoteKey>,
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        val dangerKey = dangerKeys[position]
        log(String.format("Danger key selected: %s", dangerKey), ReportActivity.TAG)
        // The !! needs report.dangers to be non-null whenever a row can be picked.
        activity.mViewModel.appNavigator.goToDanger(activity, activity.isEditable, activity.report.dangers!!, dangerKey)
    }
}
