/*
 * Inserts each assignment through the repository's DAO one at a time, logging any Error and moving
 * on to the next.
 */
package com.calmeno.mj_fleet.model

import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.utils.warn

internal suspend fun insertAssignments(assignments: Assignments, repository: DataRepository) {
    for (a: Assignment in assignments) {
        // Only Error is caught here, so an Exception from insert ends the loop.
        try {
            repository.mDao.insert(a)
        } catch (error: Error) {
            warn("Error: ${error.message}", DataRepository.TAG)
        }
    }
}
