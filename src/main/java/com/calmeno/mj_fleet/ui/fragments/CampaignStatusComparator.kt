/*
 * Orders campaigns by status using the status type's natural ordering.
 */
package com.calmeno.mj_fleet.ui.fragments

import com.calmeno.mj_fleet.model.entities.Campaign

/**
 * Sort campaign by status.
 */
private class CampaignStatusComparator : Comparator<Campaign> {
    override fun compare(first: Campaign, second: Campaign): Int {
        // A null status sorts before any non-null status.
        return compareValues(first.status, second.status)
    }
}
