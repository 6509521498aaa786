/*
 * Shows single-choice dialogs for picking a marker family or a marker category, then hands the
 * picked enum value to a callback. Each dialog builds its items from a list, keyed by enum
 * ordinal. The listener turns the selected index back into an element of that same list, so the
 * items and the list must keep the same order. Both dialogs are shown under the same fragment tag.
 */
package com.calmeno.mj_fleet.ui.tools

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.calmeno.mj_fleet.model.entities.Agency
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.MarkerFamily
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

object MarkerTool {

    fun showMarkerCategoryDialog(
        childFragmentManager: FragmentManager,
        markerFamily: MarkerFamily,
        callback: (MarkerCategory) -> Unit
    ) {
        // Kept in a local so that the listener indexes the same list the items were built from.
        val workCategories = MarkerCategory.categoriesForMarkerFamily(markerFamily)

        SingleChoiceListDialogFragment.newInstance(
            items = workCategories.map { markerCategory ->
                SingleChoiceListDialogFragment.SingleChoiceItem(id = markerCategory.ordinal, title = markerCategory.toString())
            },
            listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                // selectionIndex is a position in workCategories, not the item id (the ordinal).
                override fun onItemSelected(selectionIndex: Int) = callback(workCategories[selectionIndex])
            }
        ).show(childFragmentManager, "marker_type_dialog")
    }

    fun showMarkerFamilyDialog(
        context: Context,
        agency: Agency,
        childFragmentManager: FragmentManager,
        acceptedCategories: List<MarkerCategory>? = null,
        callback: (MarkerFamily) -> Unit,
    ) {
        val classes = mutableListOf<MarkerFamily>()
        agency.markerCategories.forEach { dbCategoryCode ->
            try {
                // first throws when no entry has this code; the catch prints the trace and moves
                // on, so unknown agency codes are skipped.
                val category = MarkerCategory.entries.first { it.value == dbCategoryCode }
                // Adds each family only once, in the order of its first accepted category, and a
                // null acceptedCategories accepts every category. E.g. two codes for categories of
                // the same family yield a single entry.
                if (!classes.contains(category.markerFamily) && (acceptedCategories == null || acceptedCategories.contains(category))) {
                    classes.add(category.markerFamily)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        SingleChoiceListDialogFragment.newInstance(
            items = classes.map { markerCategory ->
                SingleChoiceListDialogFragment.SingleChoiceItem(id = markerCategory.ordinal, title = markerCategory.label)
            },
            listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                // The index points into classes, which holds each family once.
                override fun onItemSelected(selectionIndex: Int) = callback(classes[selectionIndex])
            }
        ).show(childFragmentManager, "marker_type_dialog")
    }
}
