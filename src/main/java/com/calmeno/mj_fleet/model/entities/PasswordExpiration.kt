/*
 * Password expiry data: the expired_at timestamp from Gson plus an expired flag.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

data class PasswordExpiration(@SerializedName("expired_at") val expiredAt: Date, val expired: Boolean): Serializable
