/*
 * Single-field data class carrying an Assignments list; its generated equals uses
 * Assignments.equals.
 */
package com.calmeno.mj_fleet.model.entities

data class AssignmentsParams (
        val assignments: Assignments
)
