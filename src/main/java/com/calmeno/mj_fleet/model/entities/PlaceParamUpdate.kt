/*
 * Wraps a PlaceParam under the JSON key place; toString gives that JSON, or an empty string after
 * logging any serialization error.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.Gson
import com.calmeno.mj_fleet.utils.error
import java.io.Serializable

data class PlaceParamUpdate(val place: PlaceParam) : Serializable {
    override fun toString(): String {
        val output = try {
            Gson().toJson(this, PlaceParamUpdate::class.java)
        } catch (e: Exception) {
            "Error: ${e.message}".error("JSON")
            null
        }
        return output ?: ""
    }
}
