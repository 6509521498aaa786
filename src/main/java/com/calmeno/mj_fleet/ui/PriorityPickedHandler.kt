/*
 * Stores the chosen priority on the new assignment, then has the activity refresh its display.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.AssignmentPriority

internal class PriorityPickedHandler(private val activity: NewAssignmentActivity) : (AssignmentPriority) -> Unit {

    override fun invoke(priority: AssignmentPriority) {
        activity.newAssignment.priority = priority
        activity.callOnDataChanged()
    }
}
