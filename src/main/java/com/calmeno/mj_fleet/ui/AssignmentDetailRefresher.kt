/*
 * Callback that stores a fetched assignment in the activity and redraws its detail view. The
 * position is ignored.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Assignment

private class AssignmentDetailRefresher(private val activity: AssignmentActivity) : (Int, Assignment) -> Unit {
    override fun invoke(position: Int, assignmentResp: Assignment) {
        activity.assignment = assignmentResp
        activity.setupAssignmentDetail()
    }
}
