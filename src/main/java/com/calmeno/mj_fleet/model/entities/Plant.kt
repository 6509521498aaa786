/*
 * Describes a plant as a Room row in the plants table and as a Gson-read object, with optional
 * address, contact and coordinate fields.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
@Entity(tableName = "plants")
data class Plant(
    @PrimaryKey val id: Long,
    @SerializedName("agency_id")
    val agencyId: Long? = null,
    @ColumnInfo(name = "name") var title: String? = null,
    var address: String? = null,
    @SerializedName("zipCode")
    var zipCode: String? = null,
    var city: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var phone: String? = null,
) : Serializable {

    /**
     * Builds a map position only when both coordinates are set; if either latitude or longitude is
     * null, the result is null.
     */
    fun getLatLng(): LatLng? {
        return if (latitude == null || longitude == null) {
            null
        } else {
            LatLng(latitude!!, longitude!!)
        }
    }
}
