/*
 * Wraps a mutable list of Agency by delegation, adding equality that ignores order and a
 * bracketed, comma-separated text form.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class Agencies : MutableList<Agency> by mutableListOf(), Serializable {

    /**
     * Two lists are equal when their sizes match and this one contains every element of the other.
     */
    override fun equals(other: Any?) = other is Agencies
            && size == other.size
            && containsAll(other)

    override fun hashCode() = super.hashCode()

    override fun toString() = buildString {
        append("[")
        forEach {
            append(it.toString())
            if (last() != it) append(",")
        }
        append("]")
    }
}
