/*
 * Carries a phone number, which Gson maps to the key mobile_phone_number.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class Password(@SerializedName("mobile_phone_number") val phone: String)
