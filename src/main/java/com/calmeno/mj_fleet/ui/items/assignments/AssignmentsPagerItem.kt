/*
 * A list row that hosts a ViewPager2 paging through assignments, with each page an
 * AssignmentFragment and a dots indicator beneath. The page adapter is built lazily once per item
 * from the activity and list passed to the constructor, so repeated binds reuse it rather than
 * rebuilding pages. Clicks on a page come back through a per-page callback that drops null
 * assignments and forwards the rest to the optional PagerListener.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemPagerBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.ui.fragments.AssignmentFragment
import com.calmeno.mj_fleet.ui.items.EditableItem
import com.calmeno.mj_fleet.utils.toPx

class AssignmentsPagerItem(
    private val activity: AppCompatActivity,
    private var assignments: List<Assignment>?,
    private val listener: PagerListener?
) : EditableItem<ItemPagerBinding>() {
    /**
     * Lazy creation keeps one adapter, with its fragment state, across every bind of this item.
     */
    private val assignmentsAdapter: AssignmentsAdapter by lazy {
        AssignmentsAdapter(activity, assignments)
    }

    override fun bind(viewBinding: ItemPagerBinding, position: Int) {
        viewBinding.apply {
            viewPager.adapter = assignmentsAdapter
            // The value 16 is converted with toPx to set the gap between neighbouring pages.
            viewPager.setPageTransformer(MarginPageTransformer(16.toPx()))
            // The indicator is attached after the adapter is set and follows the pager's pages and
            // position.
            dotsIndicator.setViewPager2(viewPager)
        }
    }

    override fun initializeViewBinding(view: View): ItemPagerBinding = ItemPagerBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_pager

    inner class AssignmentsAdapter(fragmentActivity: FragmentActivity, private var assignments: List<Assignment>?) :
        FragmentStateAdapter(fragmentActivity) {

        /**
         * FragmentStateAdapter tracks fragments by these ids, so each page is keyed by its
         * assignment id. A null list gives 0.
         */
        override fun getItemId(position: Int): Long =
            assignments?.get(position)?.id ?: 0L

        /**
         * This must agree with getItemId so the pager can tell which saved fragments still match a
         * page. A null list contains nothing.
         */
        override fun containsItem(itemId: Long): Boolean = assignments?.any {
            it.id == itemId
        } ?: false

        /**
         * getItemCount is 0 when the list is null, so this is only reached with a non-null list
         * and a position inside it.
         */
        override fun createFragment(position: Int): Fragment {
            return AssignmentFragment(assignments!![position], object : AssignmentFragment.AssignmentFragmentListener {
                override fun onItemClick(assignment: Assignment?) {
                    assignment?.let { listener?.onItemClick(it) }
                }

                override fun onReportClick(assignment: Assignment?) {
                    assignment?.let { listener?.onReportClick(it) }
                }
            })
        }

        /**
         * A null list yields zero pages.
         */
        override fun getItemCount() = assignments?.size ?: 0
    }

    interface PagerListener {
        fun onItemClick(assignment: Assignment)
        fun onReportClick(assignment: Assignment)
    }
}
