/*
 * A free-form string-keyed map of checkpoint values that delegates storage to a mutable map and
 * prints itself as Gson JSON, or "[]" on failure.
 */
package com.calmeno.mj_fleet.model.entities

import android.util.Log
import com.google.gson.Gson
import java.io.Serializable

class CheckpointData : MutableMap<String, Any?> by mutableMapOf(), Serializable {

    override fun toString(): String {
        return try {
            Gson().toJson(this, CheckpointData::class.java) ?: "[]"
        } catch (e: Exception) {
            Log.e("JSON", "Error: ${e.message}")
            "[]"
        }
    }
}
