/*
 * Wraps a location so that Gson writes it under the key user.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class UserLocationUpdateParams(
        @SerializedName("user")
        val userLocation: UserLocation
)
