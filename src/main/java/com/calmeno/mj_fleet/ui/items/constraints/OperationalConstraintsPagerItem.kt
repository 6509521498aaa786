/*
 * Places a swiping ViewPager2 of constraint pages inside one list row. bind hands the same lazily
 * built FragmentStateAdapter to whichever pager view the row is bound to, adds page margins and
 * links the dots indicator. Each page is an OperationalConstraintFragment whose taps flow back
 * through PagerListener.
 */
package com.calmeno.mj_fleet.ui.items.constraints

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemPagerBinding
import com.calmeno.mj_fleet.model.entities.OperationalConstraint
import com.calmeno.mj_fleet.model.entities.OperationalConstraints
import com.calmeno.mj_fleet.ui.items.EditableItem
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.toPx

class OperationalConstraintsPagerItem (
    private val activity: AppCompatActivity,
    private var ocs: OperationalConstraints,
    private val listener: PagerListener?
): EditableItem<ItemPagerBinding>(
) {
    override fun bind(viewBinding: ItemPagerBinding, position: Int) {
        with(viewBinding) {
            val previousPager = attachedPager
            // A FragmentStateAdapter can serve only one pager at a time, so when the row is
            // rebound to a different view the old pager releases the adapter first, unless that
            // pager already holds another adapter.
            if (previousPager != null && previousPager !== viewPager && previousPager.adapter === constraintsAdapter) {
                previousPager.adapter = null
            }
            attachedPager = viewPager
            viewPager.adapter = constraintsAdapter
            viewPager.setPageTransformer(MarginPageTransformer(toPx(16)))
            dotsIndicator.setViewPager2(viewPager)
        }
    }
    override fun initializeViewBinding(view: View) = ItemPagerBinding.bind(view)
    override fun getLayout(): Int = R.layout.item_pager

    /**
     * Built on the first bind and then reused, so rebinding does not recreate the adapter.
     */
    private val constraintsAdapter by lazy {
        OperationalConstraintAdapter(activity, ocs)
    }

    /**
     * Tracks the pager that last received the adapter, for the check in bind.
     */
    private var attachedPager: ViewPager2? = null

    inner class OperationalConstraintAdapter(
        activity: FragmentActivity,
        private val ocs: OperationalConstraints
    ) : FragmentStateAdapter(activity) {

        /**
         * Matches getItemId, so the adapter can tell which saved fragments still belong to a
         * constraint.
         */
        override fun containsItem(itemId: Long): Boolean {
            return ocs.any { it.id == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            log("CreateFragment: $position ${ocs[position].categoryTitle}", "OperationalConstraintsPagerItem")
            // Each page forwards its clicks to the item's listener, and a null listener drops
            // them.
            return OperationalConstraintFragment(ocs[position], object : OperationalConstraintFragment.OnClickListener {
                override fun onClick(constraint: OperationalConstraint) {
                    listener?.onItemClick(constraint)
                }
            })
        }

        override fun getItemCount(): Int = ocs.size
        /**
         * A constraint without an id gets -1.
         */
        override fun getItemId(position: Int): Long = ocs[position].id ?: -1L
    }

    interface PagerListener {
        fun onItemClick(constraint: OperationalConstraint)
    }
}
