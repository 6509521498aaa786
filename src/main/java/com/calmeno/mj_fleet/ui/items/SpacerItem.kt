/*
 * Adds a vertical gap of a fixed height to a list by resizing the spacer view each time the item
 * is bound.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import android.view.ViewGroup
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemSpacerBinding
import com.xwray.groupie.viewbinding.BindableItem

class SpacerItem(private val height: Int) : BindableItem<ItemSpacerBinding>() {

    override fun bind(viewBinding: ItemSpacerBinding, position: Int) {
        val params = viewBinding.spacerLayout.layoutParams
        // Keeps the current width but replaces the params with plain ViewGroup.LayoutParams, so
        // any margins or parent-specific params are dropped; the height is in pixels.
        viewBinding.spacerLayout.layoutParams = ViewGroup.LayoutParams(params.width, height)
    }

    override fun getLayout() = R.layout.item_spacer

    override fun initializeViewBinding(view: View) = ItemSpacerBinding.bind(view)
}
