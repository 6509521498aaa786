/*
 * Adds an editable row, then a separator under it that does not span the full width.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.ui.items.EditableItem
import com.calmeno.mj_fleet.ui.items.SeparatorItem
import com.xwray.groupie.Section

internal fun Section.addWithSeparator(itemToAdd: EditableItem<*>) {
    add(itemToAdd)
    add(SeparatorItem(fullWidth = false))
}
