/*
 * When a marker family is chosen, opens a multiple-choice dialog listing that family's categories,
 * with the assignment's current categories pre-ticked. The result goes to MarkerCategoriesPicked.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.MarkerFamily
import com.calmeno.mj_fleet.ui.fragments.MultipleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.fragments.MultipleChoiceListDialogFragment.ChoiceItem

internal class MarkerFamilyPicked(
    private val activity: NewAssignmentActivity
) : (MarkerFamily) -> Unit {


    override fun invoke(family: MarkerFamily) {
        // On récupère les catégories concernées par cette familles
        val workCategories = MarkerCategory.categoriesForMarkerFamily(family)
        // On ouvre un dialog d'ajout des catégories
        val items = ArrayList<ChoiceItem>(workCategories.size)
        var i = 0
        while (i < workCategories.size) {
            // Item i carries position i, matching how MarkerCategoriesPicked reads
            // workCategories[choice].
            items.add(ChoiceItem(i, workCategories[i].label ?: ""))
            i++
        }
        // Categories from other families map to -1 through indexOf; for example, one match at
        // position 2 plus one foreign category gives [2, -1].
        val preselected = activity.newAssignment.markerCategories?.map { workCategories.indexOf(it) } ?: ArrayList()
        MultipleChoiceListDialogFragment.newInstance(
            enhancedItems = items,
            selectedIndexes = preselected,
            listener = MarkerCategoriesPicked(
                activity,
                workCategories
            )
        ).show(activity.supportFragmentManager, "marker_category_dialog")
    }
}
