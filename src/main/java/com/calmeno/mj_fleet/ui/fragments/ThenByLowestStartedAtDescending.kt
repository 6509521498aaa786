package com.calmeno.mj_fleet.ui.fragments

import com.calmeno.mj_fleet.model.entities.Campaign

/**
 * Order a list by [Campaign.lowestStartedAt], in descending
 * order, when the previous comparator finds the items equal.
 */
private class ThenByLowestStartedAtDescending(
    private val previous: Comparator<Campaign>
) : Comparator<Campaign> {
    /**
     * Ties in the previous comparator fall back to lowestStartedAt. Otherwise the previous result
     * is kept.
     */
    override fun compare(first: Campaign, second: Campaign): Int {
        val campaign = previous.compare(first, second)
        return when {
            // Swapping the arguments gives descending order: 20 comes before 10, and null comes
            // last.
            campaign == 0 -> compareValues(second.lowestStartedAt, first.lowestStartedAt)
            else -> campaign
        }
    }
}
