/*
 * A serializable list of Checkpoint values that hands every list operation to an ArrayList and
 * prints its elements as a bracketed, comma-separated list.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class Checkpoints : MutableList<Checkpoint> by ArrayList<Checkpoint>(), Serializable {
    override fun toString(): String {
        val stringBuilder = StringBuilder("[")
        forEach {
            stringBuilder.append(it.toString())
            if ( last() != it ) { stringBuilder.append(",") }
        }
        return stringBuilder.append("]").toString()
    }
}
