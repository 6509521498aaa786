/*
 * Gson serializes the wrapped NewAssignment under a "campaign" key.
 */
package com.calmeno.mj_fleet.model.entities

data class NewCampaign(val campaign: NewAssignment)
