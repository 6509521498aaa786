/*
 * Orders assignments by status using the status type's natural ordering.
 */
package com.calmeno.mj_fleet.ui.fragments

import com.calmeno.mj_fleet.model.entities.Assignment

/**
 * Sort assignments by status.
 */
private class AssignmentStatusComparator : Comparator<Assignment> {
    override fun compare(left: Assignment, right: Assignment): Int {
        // A null status sorts before any non-null status.
        return compareValues(left.status, right.status)
    }
}
