/*
 * AuthParams holds the credentials for an auth request, and Gson writes the client and grant
 * fields under the snake_case names given.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.GrantType

data class AuthParams(
    @SerializedName("client_id")
    val clientId: String = "YOUR_CLIENT_ID",
    @SerializedName("client_secret")
    val clientSecret: String = "YOUR_CLIENT_SECRET",
    @SerializedName("grant_type")
    val grantType: GrantType = GrantType.CREDENTIALS,
    val username: String? = null,
    val password: String? = null
)
