/*
 * Parses a response whose "campaign" field holds a Campaign.
 */
package com.calmeno.mj_fleet.model.entities

data class NewCampaignResponse(val campaign: Campaign)
