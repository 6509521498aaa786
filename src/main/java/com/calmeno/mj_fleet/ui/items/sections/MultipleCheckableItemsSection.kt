/*
 * Holds CheckableItem rows in a Groupie Section and keeps a list of the ones that are checked. It
 * becomes the listener of each item, whether the item came through the constructor or was added
 * later, and reports each selection change to the optional listener. Unlike the single-selection
 * section, it never calls notifyChanged itself. setSelectedItems replaces the list without telling
 * the listener and without changing any item's checked state.
 */
package com.calmeno.mj_fleet.ui.items.sections

import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.utils.log
import com.xwray.groupie.Group
import com.xwray.groupie.Section

class MultipleCheckableItemsSection(
    headerGroup: Group? = null,
    private var listener: CheckableItemsSectionListener? = null,
    children: Collection<Group> = emptyList()
) : Section(headerGroup, children), CheckableItem.CheckableItemListener {

    private val mSelectedItems = mutableListOf<CheckableItem>()

    init {
        // The base constructor receives these children directly, so they are wired here rather
        // than through add.
        children.forEach { (it as? CheckableItem)?.listener = this }
    }

    override fun add(group: Group) {
        (group as? CheckableItem)?.listener = this
        super.add(group)
    }

    override fun onCheckStateChange(code: Int, checked: Boolean) {
        log("Item $code selected: $checked", "CheckableItemsSection")

        for (position in 0 until itemCount) {
            (getItem(position) as? CheckableItem)?.takeIf { it.code == code }?.also {
                if (checked) {
                    mSelectedItems.add(it)
                    listener?.onSelectionChanged(it, true)
                } else if (mSelectedItems.contains(it)) {
                    mSelectedItems.remove(it)
                    listener?.onSelectionChanged(it, false)
                }
            }
        }
    }

    fun setSelectedItems(list: List<CheckableItem>?) {
        // A null list leaves the current selection untouched, while an empty list clears it.
        list?.let {
            mSelectedItems.clear()
            mSelectedItems.addAll(it)
        }
    }

    interface CheckableItemsSectionListener {
        fun onSelectionChanged(item: CheckableItem, selected: Boolean)
    }
}
