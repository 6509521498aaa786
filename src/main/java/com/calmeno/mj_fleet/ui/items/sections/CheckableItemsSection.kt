/*
 * Holds CheckableItem rows in a Groupie Section and, through add, makes itself each item's
 * listener. It records the most recently checked item, passes every check change to the optional
 * callback, and then redraws the section.
 */
package com.calmeno.mj_fleet.ui.items.sections

import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.utils.log
import com.xwray.groupie.Group
import com.xwray.groupie.Section

/**
 * Secció exclusiva de [CheckableItem].
 */
class CheckableItemsSection(
    headerGroup: Group? = null,
    private var listener: ((CheckableItem, Boolean) -> Unit)? = null
) : Section(headerGroup), CheckableItem.CheckableItemListener {

    private var mSelectedItem: CheckableItem? = null

    override fun add(group: Group) {
        (group as? CheckableItem)?.listener = this
        super.add(group)
    }

    override fun onCheckStateChange(code: Int, checked: Boolean) {
        log("Item $code selected: $checked", "CheckableItemsSection")
        for (position in 0 until itemCount) {
            (getItem(position) as? CheckableItem)?.takeIf { it.code == code }?.let {
                // The stored item is cleared only when the item being unchecked is that same item,
                // so unchecking a different item keeps the current selection.
                if (checked) mSelectedItem = it
                else if (it == mSelectedItem) mSelectedItem = null
                listener?.invoke(it, checked)
            }
        }
        notifyChanged()
    }
}
