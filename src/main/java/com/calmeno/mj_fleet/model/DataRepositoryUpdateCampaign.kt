/*
 * Saves a campaign through the DAO inside a Room transaction and logs any Error instead of
 * rethrowing it.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.utils.warn

internal suspend fun updateCampaign(repository: DataRepository, campaign: Campaign) {
    repository.database.withTransaction {
        // Because the Error is caught inside the block, withTransaction completes normally
        // afterwards.
        try {
            repository.mDao.insert(campaign)
        } catch (error: Error) {
            warn("Error: ${error.message}", DataRepository.TAG)
        }
    }
}
