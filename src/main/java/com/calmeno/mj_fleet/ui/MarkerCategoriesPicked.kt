/*
 * Replaces one family's categories on the assignment with the picked ones, leaving other families'
 * categories in place.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.MarkerCategory

internal class MarkerCategoriesPicked(
    private val activity: NewAssignmentActivity,
    private val workCategories: List<MarkerCategory>
) : (List<Int>) -> Unit {

    override fun invoke(indexes: List<Int>) {
        // Starting from an empty list when null keeps the !! below from failing; index -1, absent
        // from workCategories, is skipped.
        if (activity.newAssignment.markerCategories == null) activity.newAssignment.markerCategories = ArrayList()
        // On clear les actuelles catégories
        for (item in workCategories) activity.newAssignment.markerCategories = activity.newAssignment.markerCategories!! - item
        // On ajoute toutes les bonnes catégories sélectionnées
        for (choice in indexes) if (choice != -1) activity.newAssignment.markerCategories = activity.newAssignment.markerCategories!! + workCategories[choice]
        activity.callOnDataChanged()

    }
}
