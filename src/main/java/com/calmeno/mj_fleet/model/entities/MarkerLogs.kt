/*
 * Makes a mutable list of marker logs its own serializable type, with a bracketed, comma-joined
 * toString and a factory that turns a null list into an empty one.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class MarkerLogs(): MutableList<MarkerLog> by mutableListOf(), Serializable {

    override fun toString(): String {
        val value = StringBuilder("[")
        this.forEach {
            value.apply {
                this.append(it.toString())
                // Skips the separator after the final element.
                if (this@MarkerLogs.last() != it) {
                    this.append(",")
                }
            }
        }
        return value.append("]").toString()
    }

    companion object {
        fun fromList(list: List<MarkerLog>?): MarkerLogs {
            val markerLogs = MarkerLogs()
            if (list == null) return markerLogs
            markerLogs.addAll(list)
            return markerLogs
        }
    }
}
