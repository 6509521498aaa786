/*
 * Adds a section to a GroupieAdapter only when it is not already present, so a section object that
 * is cleared and refilled in place is not added twice.
 */
package com.calmeno.mj_fleet.ui

import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section

fun GroupieAdapter.addIfNotAdded(assignmentsSection: Section) {
    // getAdapterPosition returns -1 when the group is not in the adapter.
    if (getAdapterPosition(assignmentsSection) == -1) add(assignmentsSection)
}
