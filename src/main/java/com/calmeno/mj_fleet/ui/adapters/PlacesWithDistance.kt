package com.calmeno.mj_fleet.ui.adapters

import kotlin.comparisons.compareBy
import kotlin.comparisons.nullsLast

class PlacesWithDistance : MutableList<PlaceWithDistance> by ArrayList() {

    /**
     * The sort is stable: places with equal or unknown distances keep their prior order.
     */
    fun sortByDistance() {
        // Places without a known distance go to the end
        sortWith(compareBy(nullsLast(), { it.distance }))
    }
}
