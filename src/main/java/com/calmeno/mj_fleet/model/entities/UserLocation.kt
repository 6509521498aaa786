/*
 * A pair of latitude and longitude, either of which may be null.
 */
package com.calmeno.mj_fleet.model.entities

data class UserLocation(
        var latitude: Double? = null,
        var longitude: Double? = null
)
