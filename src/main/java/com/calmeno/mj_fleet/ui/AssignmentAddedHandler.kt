/*
 * Applies an added assignment to the activity: marks it as assigned to me, redraws the detail
 * view, replaces it in the campaign and saves the campaign.
 */
package com.calmeno.mj_fleet.ui

import androidx.lifecycle.lifecycleScope
import com.calmeno.mj_fleet.model.entities.Assignment
import kotlinx.coroutines.launch

private class AssignmentAddedHandler(private val activity: AssignmentActivity) : (Int, Assignment) -> Unit {
    override fun invoke(position: Int, updatedAssignment: Assignment) {
        activity.assignment = updatedAssignment
        activity.assignment.assignedToMe = true
        activity.setupAssignmentDetail()

        // Supprimer l'intervention de la liste et la remplacer par la nouvelle
        activity.campaign?.let { campaign ->
            campaign.assignments
                ?.removeIf { it.id == updatedAssignment.id }

            // The old entry is removed by id first, so the list keeps one entry per id. The new
            // one goes at the end, so list order changes.
            campaign.assignments?.add(updatedAssignment)

            activity.lifecycleScope.launch {
                activity.updateCampaignFor(campaign)
            }
        }
    }
}
