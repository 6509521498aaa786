/*
 * Pairs a place with its distance, which is null when no distance is available.
 */
package com.calmeno.mj_fleet.ui.adapters

import com.calmeno.mj_fleet.model.entities.Place

data class PlaceWithDistance(
    val place: Place,
    val distance: Float?
)
