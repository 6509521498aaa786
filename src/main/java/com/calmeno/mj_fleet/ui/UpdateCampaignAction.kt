/*
 * A suspend action that asks the AssignmentActivity's view model to update the stored campaign;
 * the scope it receives is unused.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Campaign

import kotlinx.coroutines.CoroutineScope

class UpdateCampaignAction(private val activity: AssignmentActivity, private val campaign: Campaign) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mViewModel.updateCampaign(campaign)
    }
}
