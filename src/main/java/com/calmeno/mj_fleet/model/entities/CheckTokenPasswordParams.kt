/*
 * Holds a username and a reset token; Gson serializes the token under the name
 * reset_password_token.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class CheckTokenPasswordParams(
    val username: String,
    @SerializedName("reset_password_token") val token: String
) {
    /**
     * Prints both fields in full, including the token.
     */
    override fun toString(): String {
        return "CheckTokenPasswordParams(username=$username, token=$token)"
    }
}
