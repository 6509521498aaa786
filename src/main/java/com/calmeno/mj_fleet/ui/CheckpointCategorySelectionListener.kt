/*
 * Turns a row picked in a single-choice dialog into a checkpoint category, logs it, and opens the
 * checkpoint screen for a new Checkpoint of that category on the current assignment.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Checkpoint
import com.calmeno.mj_fleet.model.entities.CheckpointCategory
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.log

class CheckpointCategorySelectionListener(
    private val categories: List<CheckpointCategory>,
    private val activity: ReportActivity
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(position: Int) {
        // The position indexes the categories list directly, so the dialog rows must be built from
        // this same list in this order.
        val category = categories[position]
        log(String.format("Checkpoint type selected: %s", category), ReportActivity.TAG)
        activity.mViewModel.appNavigator.goToReportCheckpoint(activity, activity.viewModel.assignment, Checkpoint(category = category))
    }
}
