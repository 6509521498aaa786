/*
 * Suspends while the module stores the given assignments as one Assignments container in a single
 * insertAssignments call.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Assignments

suspend fun insertAssignmentsBlock(module: AssignmentsModule, items: MutableList<Assignment>) {
    module.insertAssignments(Assignments(items))
}
