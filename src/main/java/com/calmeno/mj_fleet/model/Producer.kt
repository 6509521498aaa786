/*
 * Describes a producer by its id, with an optional title, address, coordinates, registration
 * number and phone number that Gson fills from JSON.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Producer(
    val id: Long,
    var title: String? = null,
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    @SerializedName("registration_number")
    var registrationNumber: String? = null,
    @SerializedName("phone_number")
    var phone: String? = null
) : Serializable
