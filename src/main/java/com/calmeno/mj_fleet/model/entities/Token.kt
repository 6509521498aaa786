/*
 * Holds an access token with its type, creation time and lifetime, mapped to JSON keys through
 * Gson names.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Token(
        @SerializedName("access_token")
        val accessToken: String,
        @SerializedName("tokenType")
        val type: String,
        @SerializedName("created_at")
        val createdAt: Long,
        @SerializedName("expires_in")
        val expiresIn: Long
) : BaseObservable(), Serializable {
        /**
         * Missing OAuthToken fields become an empty token string and zeros, so a partial response
         * still builds a Token.
         */
        constructor(oAuthToken: OAuthToken, type: String) : this(oAuthToken.accessToken
                ?: "", type, oAuthToken.createdAt ?: 0, oAuthToken.expiresIn ?: 0)
}
