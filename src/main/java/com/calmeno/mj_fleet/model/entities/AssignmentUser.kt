package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class AssignmentUser(
    val id: Long,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("avatar_url")
    val avatarUrl: String?
) : Serializable {
    /**
     * Returns the full name of the assignment user, combining the first and last name with a space separator.
     *
     * @return The full name of the assignment user.
     */
    fun fullName(): String {
        // A null part prints as "null", e.g. (null, "Doe") gives "null Doe".
        return listOf(firstName, lastName).joinToString(" ")
    }
}
