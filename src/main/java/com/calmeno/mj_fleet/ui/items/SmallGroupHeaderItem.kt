/*
 * Shows a fixed title string as a small group header row, and bind only copies that title into the
 * layout's title view.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemSmallGroupHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem

class SmallGroupHeaderItem(private val title: String) : BindableItem<ItemSmallGroupHeaderBinding>() {
    /**
     * Runs on every bind, so a recycled header view always shows this item's title and not a
     * previous one.
     */
    override fun bind(viewBinding: ItemSmallGroupHeaderBinding, position: Int) {
        viewBinding.title.text = title
    }

    override fun initializeViewBinding(view: View) = ItemSmallGroupHeaderBinding.bind(view)

    override fun getLayout() = R.layout.item_small_group_header
}
