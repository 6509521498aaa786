/*
 * An ArrayList-backed, Serializable list of causes with a bracketed text form.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class ReportCauses : MutableList<ReportCause> by ArrayList(), Serializable {

    override fun toString(): String {

        return StringBuilder()
            .append("[")
            .apply {
                for (element in this@ReportCauses) {
                    append(element.toString())
                    // A comma follows each element not equal to the last one; an empty list skips
                    // the loop and gives [].
                    if (this@ReportCauses.last() != element) append(",")
                }
            }
            .append("]")
            .toString()
    }
}
