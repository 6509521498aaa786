package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Keep retains the field names that Gson matches against JSON keys, such as agency_id.
 */
@Keep
data class Plant(
    val id: Long,
    @SerializedName("agency_id")
    val agencyId: Long? = null,
    var title: String? = null,
    var address: String? = null,
    @SerializedName("zipCode")
    var zipCode: String? = null,
    var city: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var phone: String? = null,
) : Serializable {

    /**
     * Returns null unless both latitude and longitude are set.
     */
    fun getLatLng(): LatLng? {
        return if (latitude == null || longitude == null) {
            null
        } else {
            // The properties are var, so the null check does not smart-cast them, and !! is
            // needed.
            LatLng(latitude!!, longitude!!)
        }
    }
}
