/*
 * Keeps a shared list of selected sector codes in step with a checkable section and rewrites the
 * report's LOCATIONS value on each change. The list is owned by the caller and changed in place.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.LocationSector
import com.calmeno.mj_fleet.model.LocationSectors
import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.ui.items.sections.MultipleCheckableItemsSection

class LocationSectorsSectionListener(
    private val selectedLocationsSectors: MutableList<Int>,
    private val activity: ReportActivity
) : MultipleCheckableItemsSection.CheckableItemsSectionListener {
    override fun onSelectionChanged(item: CheckableItem, checked: Boolean) {
        item?.let { checkableItem ->
            if (selectedLocationsSectors.contains(checkableItem.code)) {
                // On a MutableList<Int>, remove takes the element, not an index.
                selectedLocationsSectors.remove(checkableItem.code)
            } else {
                selectedLocationsSectors.add(checkableItem.code)
            }
            activity.setReportDataAndUpdate(
                key = ReportDataKey.LOCATIONS,
                value = LocationSectors().apply {
                    // Codes are matched against ordinals. For example, selected [2, 0] yields the
                    // first and third sectors, in declaration order.
                    addAll(LocationSector.values().filter { sector -> sector.ordinal in selectedLocationsSectors })
                }
            )
        }
    }
}
