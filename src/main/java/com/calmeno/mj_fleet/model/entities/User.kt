/*
 * Describes a user with profile data, coordinates, token and abilities, mapped to JSON keys
 * through Gson names and observable for data binding. The location property packs the two
 * coordinates into one value, and toString renders the whole object as JSON.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.databinding.BaseObservable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.Gender
import com.calmeno.mj_fleet.utils.StringFormatter
import java.util.Date

/**
 * The defaults describe an empty user: id -1, gender MALE and every other field null.
 */
data class User(val id: Long = -1,
                var email: String? = null,
                var gender: Gender = Gender.MALE,
                @SerializedName("first_name")
                var firstName: String? = null,
                @SerializedName("last_name")
                var lastName: String? = null,
                @SerializedName("mobile_phone_number")
                var phone: String? = null,
                var latitude: Double? = null,
                var longitude: Double? = null,
                @SerializedName("avatar_url")
                var avatarUrl: String? = null,
                @SerializedName("activated_at")
                var activatedAt: Date? = null,
                val authorizations: Authorizations? = null,
                var token: Token? = null,
                var abilities: Abilities? = null
) : BaseObservable() {
    /**
     * Each read builds a new UserLocation, so changing the returned value leaves this user's
     * latitude and longitude unchanged.
     */
    val location: UserLocation
        get() {
            return UserLocation(latitude, longitude)
        }

    override fun toString(): String {
        // If Gson fails, the error is logged under the JSON tag and an empty string is returned,
        // so the exception does not reach the caller.
        return try {
            Gson().toJson(this, User::class.java) ?: ""
        } catch (e: Exception) {
            StringFormatter.logError("Error: ", e.message, "JSON")
            ""
        }
    }
}
