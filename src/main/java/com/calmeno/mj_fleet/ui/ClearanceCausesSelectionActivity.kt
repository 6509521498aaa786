/*
 * Presents every ClearanceCause as a multi-select checklist, starting from the ordinals passed in
 * the "causes" int array extra. selectedCauses holds these ordinals. Each check change flips the
 * tapped item's membership and then rebuilds the whole list, so the checked states are always
 * redrawn from selectedCauses.
 */
package com.calmeno.mj_fleet.ui

import android.os.Bundle
import com.calmeno.mj_fleet.model.ClearanceCause
import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.ui.items.sections.MultipleCheckableItemsSection

open class ClearanceCausesSelectionActivity : CauseSelectionActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This replaces whatever the parent set up. A missing extra leaves nothing selected.
        selectedCauses = ArrayList()
        intent.getIntArrayExtra("causes")?.let { selectedCauses?.addAll(it.toList()) }
    }

    override fun setupCausesList() {
        causeListAdapter.clear()

        val section = MultipleCheckableItemsSection(listener = object : MultipleCheckableItemsSection.CheckableItemsSectionListener {
            // Membership is toggled without looking at checked. For example, with [0, 2] selected,
            // tapping code 2 leaves [0], and the list is then rebuilt.
            override fun onSelectionChanged(item: CheckableItem, checked: Boolean) {
                item?.let {
                    if (selectedCauses?.contains(item.code) == true) {
                        selectedCauses?.remove(item.code)
                    } else {
                        selectedCauses?.add(item.code)
                    }
                }

                setupCausesList()
            }
        })
        val selected = arrayListOf<CheckableItem>()
        // Each item's code is the enum ordinal, so saved selections depend on the order in which
        // the enum is declared.
        val items = ClearanceCause.values().map {
            CheckableItem(getString(it.stringRes), it.ordinal, (selectedCauses?.contains(it.ordinal) == true), section
            ).also { checkableItem ->
                if (selectedCauses?.contains(it.ordinal) == true) {
                    selected.add(checkableItem)
                }
                checkableItem.isEditable = true
            }
        }
        section.setSelectedItems(selected)
        section.addAll(items)

        causeListAdapter.add(section)
    }
}
