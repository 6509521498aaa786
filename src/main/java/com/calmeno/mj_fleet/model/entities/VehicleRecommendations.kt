/*
 * Serializable list of recommendations backed by an ArrayList; the second constructor copies
 * entries in.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class VehicleRecommendations() : MutableList<VehicleRecommendation> by ArrayList(), Serializable {
    constructor(res: List<VehicleRecommendation>) : this() {
        addAll(res)
    }
}
