/*
 * Token payload mapped by Gson names; every field is nullable, with Kotlin-side defaults of null
 * for createdAt and zero for expiresIn.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class OAuthToken(
   @SerializedName("access_token")
   val accessToken: String?,
   @SerializedName("tokenType")
   val type: String?,
   @SerializedName("created_at")
   val createdAt: Long? = null,
   @SerializedName("expires_in")
   val expiresIn: Long? = 0L,
)
