/*
 * Builds a predicate that matches any assignment with the given assignment's id.
 */
package com.calmeno.mj_fleet.ui.fragments

import com.calmeno.mj_fleet.model.entities.Assignment

private fun assignmentIdMatcher(updatedAssignment: Assignment): (Assignment) -> Boolean {
    return { elem ->
        elem.id == updatedAssignment.id
    }
}
