/*
 * Builds the request body sent for one marker log: the marker and report ids plus the log's data
 * map, which fromMarkerLog first strips of null values and empty collections. The two clean
 * overloads call each other, so nested maps and lists are pruned at every depth and rebuilt as new
 * collections, leaving the source map unchanged.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MarkerLogParam(
    @SerializedName("marker_id") val markerId: Long,
    @SerializedName("report_id") val reportId: Long,
    val data: Map<String, Any?> = mutableMapOf()
): Serializable {

    companion object {

        /**
         * The assignment must already have a report, since its id is read through a non-null
         * assertion.
         */
        fun fromMarkerLog(markerLog: MarkerLog, assignment: Assignment): MarkerLogParam {
            val data = clean(markerLog.data)
            return MarkerLogParam(markerLog.marker.id, assignment.report!!.id, data)
        }

        // Drops null values as well as empty nested maps and lists
        private fun clean(map: MutableMap<String, Any?>): Map<String, Any?> {
            val cleanedData: MutableMap<String, Any?> = mutableMapOf()
            map.forEach { (key, value) ->
                if (value != null) {
                    when (value) {
                        is MutableMap<*, *> -> {
                            // Emptiness is checked before cleaning, so a map holding only nulls is
                            // kept as an empty map, e.g. {"a": {"b": null}} becomes {"a": {}}.
                            if (value.isNotEmpty()) {
                                cleanedData[key] = clean(value as MutableMap<String, Any?>)
                            }
                        }
                        is MutableList<*> -> {
                            if (value.isNotEmpty()) {
                                cleanedData[key] = clean(value)
                            }
                        }
                        else -> cleanedData[key] = value
                    }
                }
            }
            return cleanedData
        }

        /**
         * Applies the same pruning to list elements; dropping null elements shifts positions, e.g.
         * [1, null, 2] becomes [1, 2].
         */
        private fun clean(list: MutableList<*>): List<Any> {
            val cleanedData: MutableList<Any> = mutableListOf()
            list.forEach {
                if (it != null) {
                    when (it) {
                        is MutableMap<*, *> -> {
                            if (it.isNotEmpty()) {
                                cleanedData.add(clean(it as MutableMap<String, Any?>))
                            }
                        }
                        is MutableList<*> -> {
                            if (it.isNotEmpty()) {
                                cleanedData.add(clean(it))
                            }
                        }
                        else -> cleanedData.add(it)
                    }
                }
            }
            return cleanedData
        }

    }
}
