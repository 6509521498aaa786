/*
 * Passes the priority at the chosen list index to the callback. The index must be within the
 * array's bounds, or indexing throws.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.AssignmentPriority
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class PrioritySelectionListener(
    private val callback: (AssignmentPriority?) -> Unit,
    private val priorities: Array<AssignmentPriority>
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(which: Int) {
        callback(priorities[which])
    }
}
