/*
 * Acts as a mutable list of Schedule values by delegating every list operation to an internal
 * list, and overrides only toString to print the elements in brackets.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class Schedules : MutableList<Schedule> by mutableListOf(), Serializable {
    override fun toString(): String {
        return buildString {
            append("[")
            this@Schedules.forEach {
                append(it.toString())
                // On an empty list forEach runs no body, so last() is never called and the result
                // is "[]".
                if (this@Schedules.last() != it) {
                    append(",")
                }
            }
            append("]")
        }
    }
}
