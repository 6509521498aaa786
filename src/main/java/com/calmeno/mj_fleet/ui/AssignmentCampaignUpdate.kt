/*
 * Lets callers save a campaign through the activity's view model.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Campaign

internal suspend inline fun AssignmentActivity.updateCampaignFor(campaign: Campaign) {
    this.mViewModel.updateCampaign(campaign)
}
