/*
 * Wraps a list of Customer by delegating MutableList to an ArrayList, and adds a bracketed
 * toString and a size-plus-containment equality.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class Customers() : MutableList<Customer> by ArrayList(), Serializable{
    constructor(res: List<Customer>) : this() {
        addAll(res)
    }

    override fun toString(): String {
        return with(StringBuilder("[")){
            this@Customers.forEach {
                append(it.toString())
                if (this@Customers.last() != it) append(",")
            }
            append("]")
        }.toString()
    }

    // shallow comparison !
    override fun equals(other: Any?): Boolean {
        if (other !is Customers)  return false
        // Two lists are equal when they have the same size and every element of other is found
        // here. Order is ignored, so [a, b] equals [b, a].
        return size == other.size && containsAll(other)
    }

    // each list will have a different hash code anyway
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
