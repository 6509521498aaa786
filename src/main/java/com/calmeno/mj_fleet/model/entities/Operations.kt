/*
 * A serializable mutable list of operations whose toString writes element strings inside brackets,
 * separated by commas.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable
import java.util.ArrayList

class Operations() : MutableList<Operation> by ArrayList<Operation>(), Serializable {
    override fun toString(): String {
        return buildString {
            append("[")
            for (operation in this@Operations) {
                append(operation.toString())
                // Elements equal to the last get no comma; an empty list skips the loop and gives
                // [].
                if (this@Operations.last().run { this == operation }.not())
                    append(",")
            }
            append("]")
        }
    }
}
