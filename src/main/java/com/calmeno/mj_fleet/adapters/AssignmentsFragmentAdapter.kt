/*
 * Feeds a ViewPager2 with one AssignmentFragment per assignment item. It also maps a page position
 * back to that item's Assignment entity, so callers can tell which assignment the current page
 * shows.
 */
package com.calmeno.mj_fleet.adapters

import android.location.Geocoder
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentItem

class AssignmentsFragmentAdapter(
    private val activity: BaseActivity<*>,
    private val geoCoder: Geocoder?,
    private var assignments: List<AssignmentItem>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = assignments.size
    override fun createFragment(position: Int): Fragment {
        return AssignmentFragment(activity, assignments[position])
    }

    /**
     * The position must be in 0 until getItemCount(); anything else throws
     * IndexOutOfBoundsException from the list.
     */
    fun getAssignment(position: Int) : Assignment = assignments[position].assignment
}
