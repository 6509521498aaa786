/*
 * Holds a mutable, serializable list of Danger values, backed by an ArrayList through delegation.
 * toString joins each entry's own string inside brackets, toDangerParams maps each entry to a
 * DangerParam in list order, and fromList builds a new list from copies of the given entries.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
class Dangers : MutableList<Danger> by ArrayList(), Serializable {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("[")
        for (danger in this) {
            builder.append(danger.toString())
            if (last() != danger) {
                builder.append(",")
            }
        }
        builder.append("]")
        return builder.toString()
    }

    fun toDangerParams() = arrayListOf<DangerParam>().apply {
        this@Dangers.forEach { danger ->
            add(danger.toDangerParam())
        }
    }

    companion object {
        /**
         * A null argument yields an empty Dangers, and each entry added is its deepCopy() rather
         * than the original.
         */
        fun fromList(dangers: List<Danger>?): Dangers {
            val result = Dangers()
            if (dangers != null) {
                for (danger in dangers) {
                    result.add(danger.deepCopy())
                }
            }
            return result
        }
    }
}
