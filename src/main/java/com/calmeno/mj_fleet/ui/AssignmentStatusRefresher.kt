/*
 * Callback that stores an assignment whose status changed and redraws the activity's detail view.
 * The position is ignored.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Assignment

private class AssignmentStatusRefresher(private val activity: AssignmentActivity) : (Int, Assignment) -> Unit {
    override fun invoke(position: Int, updatedAssignment: Assignment) {
        activity.assignment = updatedAssignment
        activity.setupAssignmentDetail()
    }
}
