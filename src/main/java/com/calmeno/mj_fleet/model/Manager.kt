/*
 * Holds a manager's full name, avatar URL and phone number, which Gson maps from snake_case JSON
 * keys. Only the name is required by the constructor.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Manager(
    @SerializedName("full_name")
    var fullName: String,
    @SerializedName("avatar_url")
    var avatarUrl: String? = null,
    @SerializedName("mobile_phone_number")
    val phone: String? = null
) : Serializable
