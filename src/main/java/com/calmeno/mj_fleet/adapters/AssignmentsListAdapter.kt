/*
 * Groupie adapter for the assignment list that keeps a side Assignments collection in step with
 * the groups it shows. add and addAll first copy the Assignment out of each AssignmentItem found
 * in the incoming groups, then hand the groups to Groupie. clear empties both the collection and
 * the adapter. Binding goes through Groupie as usual and is logged verbosely.
 */
package com.calmeno.mj_fleet.adapters

import android.location.Geocoder
import com.calmeno.mj_fleet.databinding.ListItemAssignmentBinding
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.ui.fragments.AssignmentsListFragment
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentItem
import com.calmeno.mj_fleet.utils.verbose
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder

class AssignmentsListAdapter(
    private val geoCoder: Geocoder?
) : GroupAdapter<GroupieViewHolder<ListItemAssignmentBinding>>() {
    /**
     * Changed only through add, addAll and clear, so the other Groupie mutators leave it
     * unchanged.
     */
    private var assignments = Assignments()

    /**
     * Scans child indices from 1, so a group's first item is never recorded. For a group of three
     * items, only indices 1 and 2 are checked, and items that are not AssignmentItem are passed
     * over.
     */
    override fun add(group: Group) {
        (1 until group.itemCount).forEach {
            ((group.getItem(it) as? AssignmentItem)?.let { assignmentItem ->
                assignments.add(assignmentItem.assignment)
            })

        }
        super.add(group)
    }

    override fun addAll(groups: MutableCollection<out Group>) {
        groups.forEach { group ->
            (1 until group.itemCount).forEach {
                ((group.getItem(it) as? AssignmentItem)?.let { assignmentItem ->
                    assignments.add(assignmentItem.assignment)
                })

            }
        }
        super.addAll(groups)
    }

    /**
     * The side collection is emptied first, so both sides are empty once super.clear() returns.
     */
    override fun clear() {
        assignments.clear()
        super.clear()
    }

    override fun onBindViewHolder(
        holder: GroupieViewHolder<ListItemAssignmentBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Logged under the list fragment's tag, so these lines appear with that screen's logs.
        verbose("Bind viewHolder at #$position with payloads: $payloads", AssignmentsListFragment.TAG)
    }

}
