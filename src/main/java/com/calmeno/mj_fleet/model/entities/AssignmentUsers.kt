/*
 * ArrayList-backed, Serializable list of AssignmentUser whose toString joins elements with commas
 * inside brackets.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
class AssignmentUsers : MutableList<AssignmentUser> by ArrayList(), Serializable {
    override fun toString(): String {

        val builder = StringBuilder("[")

        forEach { assignment ->
            builder.append(assignment.toString())
            // Skips the comma for any element equal to the last one under data-class equals.
            if (last() != assignment) builder.append(",")
        }
        return builder.append("]").toString()
    }
}
