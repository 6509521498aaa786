/*
 * Keeps Authorization objects in a list that forwards list operations to an internal ArrayList and
 * defines its own equality and bracketed text form.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable
import java.util.ArrayList

class Authorizations : MutableList<Authorization> by ArrayList(), Serializable {

    /**
     * Equality ignores order: two lists are equal when their sizes match and every element of
     * other is found here.
     */
    override fun equals(other: Any?): Boolean = other is Authorizations &&
            size == other.size &&
            containsAll(other)

    override fun hashCode(): Int = super.hashCode()

    override fun toString(): String {
        val builder = StringBuilder("[")
        this.forEach {
            builder.append(it.toString())
            if (last() != it) builder.append(",")
        }
        return builder.append("]").toString()
    }
}
