package com.calmeno.mj_fleet.ui.items

import com.mj_fleet.positif.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 *
 * Item to separate widgets in cards
 *
 * @property fullWidth separator is full width or shorter if false
 */
class SeparatorItem(private val fullWidth: Boolean) : Item<GroupieViewHolder>() {
    override fun getLayout(): Int {
        return if (fullWidth) {
            R.layout.separator_item_full_width
        } else {
            R.layout.separator_item
        }
    }

    /**
     * Nothing to bind: the separator layout holds no data and is shown as inflated.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }
}
