/*
 * Renders a tappable section header whose up or down arrow reflects its collapsed flag, and
 * reports each toggle to the caller.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemGroupHeaderCollapsableBinding
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.viewbinding.BindableItem

class GroupHeaderCollapsableItem(
    private val title: String,
    private var collapsed: Boolean,
    private val onClick: (collapsed: Boolean) -> Unit
) : BindableItem<ItemGroupHeaderCollapsableBinding>() {

    override fun getLayout() = R.layout.item_group_header_collapsable

    override fun initializeViewBinding(view: View): ItemGroupHeaderCollapsableBinding {
        return ItemGroupHeaderCollapsableBinding.bind(view)
    }

    override fun bind(viewBinding: ItemGroupHeaderCollapsableBinding, position: Int) {
        viewBinding.title.text = title
        // When collapsed, only the down arrow shows; when expanded, only the up arrow shows.
        if (collapsed) {
            viewBinding.up.setVisible(false)
            viewBinding.down.setVisible(true)
        } else {
            viewBinding.up.setVisible(true)
            viewBinding.down.setVisible(false)
        }
        viewBinding.root.setOnClickListener {
            // The flag is flipped before the callback runs, so onClick gets the new state; for
            // example, tapping an expanded header passes true. The arrows are not redrawn in this
            // handler and only change on the next bind.
            collapsed = !collapsed
            onClick(collapsed)
        }
    }
}
