/*
 * Stores the chosen intervention type on the new assignment, then has the activity refresh its
 * display.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.InterventionType

internal class InterventionTypePicked(private val activity: NewAssignmentActivity) : (InterventionType) -> Unit {

    override fun invoke(type: InterventionType) {
        activity.newAssignment.type = type
        activity.callOnDataChanged()
    }
}
