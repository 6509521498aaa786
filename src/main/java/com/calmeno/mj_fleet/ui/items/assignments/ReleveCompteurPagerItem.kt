/*
 * Shows a list of ReleveCompteur entries as swipeable fragment pages inside one list item, with a
 * dots indicator following the current page. The item keeps a single adapter that is attached to
 * the ViewPager2 again on each bind. That adapter builds one ReleveCompteurFragment per entry and
 * passes each fragment's callback on to the item's onClick.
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
import com.calmeno.mj_fleet.ui.fragments.ReleveCompteurFragment
import com.calmeno.mj_fleet.ui.items.EditableItem
import com.calmeno.mj_fleet.ui.markers.ReleveCompteur
import com.calmeno.mj_fleet.utils.toPx

class ReleveCompteurPagerItem(
    private val activity: AppCompatActivity,
    private var releveCompteurs: List<ReleveCompteur>,
    private val onClick: (ReleveCompteur) -> Unit
) : EditableItem<ItemPagerBinding>() {

    /**
     * Built from the constructor list on the first bind and then reused, so later binds show the
     * same pages.
     */
    private val adapter : ReleveCompteurAdapter by lazy { ReleveCompteurAdapter(activity, releveCompteurs) }

    override fun bind(viewBinding: ItemPagerBinding, position: Int) {
        viewBinding.apply {
            viewPager.adapter = adapter

            viewPager.setPageTransformer(MarginPageTransformer(16.toPx()))

            dotsIndicator.setViewPager2(viewPager)
        }
    }

    override fun initializeViewBinding(view: View): ItemPagerBinding = ItemPagerBinding.bind(view)
    override fun getLayout() = R.layout.item_pager

    /**
     * Inner so that fragments can reach the outer onClick; entry ids act as stable item ids, which
     * FragmentStateAdapter checks through containsItem.
     */
    inner class ReleveCompteurAdapter(activity: FragmentActivity, private var releveCompteurs: List<ReleveCompteur>) : FragmentStateAdapter(activity) {
        override fun containsItem(itemId: Long): Boolean = releveCompteurs.any { it.id == itemId }

        override fun createFragment(position: Int): Fragment = ReleveCompteurFragment(releveCompteurs[position]) { onClick(it) }

        override fun getItemCount() = releveCompteurs.size

        override fun getItemId(position: Int) = releveCompteurs[position].id
    }

}
