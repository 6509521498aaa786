/*
 * Acts as a mutable list of TimePeriod values by delegating to an internal list, printing them in
 * brackets separated by commas.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class TimePeriods : MutableList<TimePeriod> by mutableListOf(), Serializable {
    override fun toString(): String {
        return buildString {
            append("[")
            this@TimePeriods.forEach {
                append(it.toString())
                // The check calls last() only inside forEach, so an empty list never reaches it
                // and prints "[]".
                if (this@TimePeriods.last() != it) {
                    append(",")
                }
            }
            append("]")
        }
    }
}
