/*
 * Feeds a ViewPager2 with one MarkerFragment per marker item and maps a page position back to its
 * Marker entity.
 */
package com.calmeno.mj_fleet.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.ui.items.MarkerListItem

class MarkersFragmentAdapter(
    private val activity: BaseActivity<*>,
    private var markerItems: List<MarkerListItem>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = markerItems.size
    override fun createFragment(position: Int): Fragment {
        return MarkerFragment(activity, markerItems[position])
    }

    /**
     * The position must lie within 0 until getItemCount(), or the list lookup throws.
     */
    fun getMarker(position: Int): Marker = markerItems[position].marker
}
