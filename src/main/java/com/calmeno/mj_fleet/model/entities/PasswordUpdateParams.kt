/*
 * Token, username and password all default to null, so callers pass only what they need.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class PasswordUpdateParams(@SerializedName("reset_password_token") val token: String? = null, val username: String? = null, val password: String? = null)
