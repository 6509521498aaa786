/*
 * Orders assignments newest first by swapping the arguments to compareValues; because
 * compareValues puts null before any value, a null updatedAt sorts last.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Assignment

class UpdatedAtDescendingComparator : Comparator<Assignment> {
    override fun compare(o1: Assignment, o2: Assignment) = compareValues(o2.updatedAt, o1.updatedAt)
}
