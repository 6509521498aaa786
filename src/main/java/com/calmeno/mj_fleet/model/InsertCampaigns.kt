/*
 * Writes each campaign through mDao inside one Room transaction so the inserts commit together; a
 * null list commits nothing.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.Campaigns
import com.calmeno.mj_fleet.utils.warn

internal suspend fun DataRepository.insertCampaignsInternal(campaigns: Campaigns?) {
    database.withTransaction {
        campaigns?.forEach { campaign: Campaign -> // Insert the campaigns into the database
            try {
                mDao.insert(campaign)
            } catch (e: Error) {
                // Logging instead of rethrowing lets the loop go on with the remaining campaigns.
                warn("Error: ${e.message}", DataRepository.TAG)
            }
        }
    }
}
