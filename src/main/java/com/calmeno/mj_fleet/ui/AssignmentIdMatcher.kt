/*
 * Predicate that matches assignments having the same id as the one given at construction.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Assignment

private class AssignmentIdMatcher(private val updatedAssignment: Assignment) : (Assignment) -> Boolean {
    override fun invoke(assignment: Assignment): Boolean {
        return assignment.id == updatedAssignment.id
    }
}
