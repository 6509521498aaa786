package com.calmeno.mj_fleet.ui.fragments

import com.calmeno.mj_fleet.model.entities.Assignment

/**
 * Order a list by [Assignment.minStartedAt], in descending
 * order, when the previous comparator finds the items equal.
 */
private class ThenByMinStartedAtDescending(
    private val previous: Comparator<Assignment>
) : Comparator<Assignment> {
    /**
     * Ties in the previous comparator fall back to minStartedAt. Otherwise the previous result is
     * kept.
     */
    override fun compare(first: Assignment, second: Assignment): Int {
        val assignment = previous.compare(first, second)
        return when {
            // Swapping the arguments gives descending order: 20 comes before 10, and null comes
            // last.
            assignment == 0 -> compareValues(second.minStartedAt, first.minStartedAt)
            else -> assignment
        }
    }
}
