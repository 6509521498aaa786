/*
 * Serializable marker filter criteria: three nullable fields plus status and category lists, where
 * categories is a val but its contents can change.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

data class MarkerFilter(
    var customer: Customer? = null,
    var timeSpan: TimeSpan? = null,
    var vehicleCategory: VehicleCategory? = null,
    var statuses: MutableList<MarkerStatus> = mutableListOf(),
    val categories: MutableList<MarkerCategory> = mutableListOf()
) : Serializable
