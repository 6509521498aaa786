package com.calmeno.mj_fleet.ui.fragments

import com.calmeno.mj_fleet.model.entities.Assignment

/**
 * Opens the clicked assignment.
 */
private fun assignmentClickHandler(fragment: AssignmentsListForDateFragment) =
    { _: Int, assignment: Assignment ->
        fragment.appNavigator.goToAssignment(fragment.mainActivity, assignment)
    }
