/*
 * Wraps a Campaigns list in an object with a single campaigns property.
 */
package com.calmeno.mj_fleet.model.entities

data class CampaignsParams(
        val campaigns: Campaigns
)
