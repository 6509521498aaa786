/*
 * Suspends while passing the given assignment to the module's updateAssignmentBdd, doing nothing
 * else.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.calmeno.mj_fleet.model.entities.Assignment

private suspend fun AssignmentsModuleDefaultImpls11(
    module: AssignmentsModule,
    assignment: Assignment,
) {
    module.updateAssignmentBdd(assignment)
}
