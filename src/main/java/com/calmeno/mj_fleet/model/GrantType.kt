/*
 * Grant types with Gson wire names. toString lowercases the name, so CREDENTIALS prints
 * "credentials", not its value "client_credentials".
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Locale

@Keep
enum class GrantType(val value: String) {
    @SerializedName("client_credentials")
    CREDENTIALS("client_credentials"),

    @SerializedName("password")
    PASSWORD("password");

    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
