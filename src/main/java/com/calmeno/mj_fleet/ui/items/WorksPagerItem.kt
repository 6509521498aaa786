/*
 * Hosts a horizontal pager of marker fragments inside a single list row, with a dots indicator and
 * page margins of 16 converted by toPx. A nested FragmentStateAdapter is created once per item and
 * reused on every bind. It turns each marker into a MarkerFragment whose click is forwarded to the
 * PagerListener. Page ids come from marker ids, so the adapter can match fragments to markers.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemPagerBinding
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.fragments.MarkerFragment
import com.calmeno.mj_fleet.utils.toPx

class WorksPagerItem(private val activity: AppCompatActivity,
                     private var markers: List<Marker>?,
                     private val listener: PagerListener?): EditableItem<ItemPagerBinding>() {

  interface PagerListener {
    fun onItemClick(marker: Marker)
  }

  inner class MarkersAdapter(activity: FragmentActivity,
                             private var markers: List<Marker>?): FragmentStateAdapter(activity) {
    override fun containsItem(itemId: Long): Boolean = markers.orEmpty().any { it.id == itemId }
    override fun createFragment(position: Int): Fragment {
      val marker = markers?.getOrNull(position)
      return if (marker != null) {
        MarkerFragment(marker) {
          listener?.onItemClick(marker)
        }
      } else {
        // A position with no marker gets a fragment built without one.
        MarkerFragment()
      }
    }

    override fun getItemCount(): Int = markers?.size ?: 0
    /**
     * Falls back to id 0 when the list is null.
     */
    override fun getItemId(position: Int): Long = markers?.get(position)?.id ?: 0
  }

  private val adapter: MarkersAdapter by lazy {
    MarkersAdapter(activity, markers)
  }

  private var boundPager: ViewPager2? = null

  override fun bind(viewBinding: ItemPagerBinding, position: Int) {
    val oldPager = boundPager
    // If the row is rebound to a different pager, the adapter is first detached from the old one,
    // so it is never attached to two pagers at once.
    if (oldPager != null && oldPager !== viewBinding.viewPager && oldPager.adapter === adapter) {
      oldPager.adapter = null
    }
    boundPager = viewBinding.viewPager
    viewBinding.viewPager.adapter = adapter
    viewBinding.viewPager.setPageTransformer(MarginPageTransformer(16.toPx()))
    viewBinding.dotsIndicator.setViewPager2(viewBinding.viewPager)
  }

  override fun initializeViewBinding(view: View) = ItemPagerBinding.bind(view)
  override fun getLayout(): Int = R.layout.item_pager
}
