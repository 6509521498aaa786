/*
 * Serializable mutable list of clearance causes that prints as comma-separated enum names in
 * brackets.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ClearanceCauses : MutableList<ClearanceCause> by ArrayList(), Serializable {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        this.forEach { cause ->
            sb.append(cause.toString())
            // Example: ROOTS then OTHER prints "[ROOTS,OTHER]"; an empty list never reaches last()
            // and prints "[]".
            if(last() != cause) {
                sb.append(",")
            }
        }
        sb.append("]")
        return sb.toString()
    }
}
