/*
 * An insertion-ordered, Serializable string-keyed map whose toString is its Gson JSON.
 */
package com.calmeno.mj_fleet.model.entities

import android.util.Log
import com.google.gson.Gson
import java.io.Serializable

class ReportData : MutableMap<String, Any?> by LinkedHashMap(), Serializable {
    override fun toString(): String =
        try {
            val map = Gson().toJson(this, ReportData::class.java)
            map
        } catch (e: Exception) {
            Log.e("JSON", "Error: " + e.message)
            // If Gson throws, the error is logged and [] is returned.
            null
        } ?: "[]"

}
