package com.calmeno.mj_fleet.ui.fragments

import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.utils.Errors

/**
 * On error, opens the first assignment of the day.
 */
private fun firstAssignmentHandler(
    fragment: AssignmentsListForDateFragment,
    assignmentsForToday: List<Assignment>
) = { _: Errors, _: ErrorMessages? ->
    fragment.appNavigator.goToAssignment(
        fragment.mainActivity,
        // falls back to the first assignment.
        assignmentsForToday.first()
    )
}
