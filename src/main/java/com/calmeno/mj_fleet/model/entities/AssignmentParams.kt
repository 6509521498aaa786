/*
 * Wraps a single AssignmentEvent under the property name assignment.
 */
package com.calmeno.mj_fleet.model.entities

data class AssignmentParams(val assignment: AssignmentEvent)
