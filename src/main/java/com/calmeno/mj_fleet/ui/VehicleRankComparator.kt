/*
 * Orders vehicle recommendations by ascending rank; compareValues places null before any value, so
 * an entry without a rank comes first.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.VehicleRecommendation

class VehicleRankComparator : Comparator<VehicleRecommendation> {
    override fun compare(o1: VehicleRecommendation, o2: VehicleRecommendation) = compareValues(o1.rank, o2.rank)
}
