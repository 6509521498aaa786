/*
 * Lets the user toggle report causes, stored as a list of cause ordinals read from the "causes"
 * intent extra. Each toggle updates that list and rebuilds the whole section, so the checked items
 * are recomputed from selectedCauses.
 */
package com.calmeno.mj_fleet.ui

import android.os.Bundle
import com.calmeno.mj_fleet.model.entities.ReportCause
import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.ui.items.sections.MultipleCheckableItemsSection

open class ReportCausesSelectionActivity : CauseSelectionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra starts with no causes selected.
        selectedCauses = intent.getIntArrayExtra("causes")?.toMutableList() ?: mutableListOf()
    }

    override fun setupCausesList() {
        causeListAdapter.clear()
        val section = MultipleCheckableItemsSection(listener = object : MultipleCheckableItemsSection.CheckableItemsSectionListener {
            override fun onSelectionChanged(item: CheckableItem, initial: Boolean) {
                item.let {
                    // The item code is the cause ordinal, so a tap removes it if present and adds
                    // it otherwise.
                    if (selectedCauses?.contains(it.code) == true) {
                        selectedCauses = (selectedCauses.orEmpty() - it.code).toMutableList()
                    } else {
                        selectedCauses = (selectedCauses.orEmpty() + it.code).toMutableList()
                    }
                }
                // Rebuilds the list so the items show the new selection.
                setupCausesList()
            }
        })
        val selectedItems = mutableListOf<CheckableItem>()
        // One item per cause in enum order, matched by ordinal, so reordering the enum changes
        // which stored code maps to which cause.
        val items = ReportCause.values().map {
            val selected = selectedCauses?.contains(it.ordinal) == true
            val item = CheckableItem(it.toString(), it.ordinal, selected, section)
            if (selected) {
                selectedItems.add(item)
            }
            item.isEditable = true
            item
        }
        section.setSelectedItems(selectedItems)
        section.addAll(items)
        causeListAdapter.add(section)
    }
}
