/*
 * A Serializable list of Diameter that delegates to an ArrayList; toString joins entries with
 * commas and no spaces, so two items print as [a,b] and an empty list prints as [].
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class Diameters : MutableList<Diameter> by ArrayList<Diameter>(), Serializable {
    override fun toString(): String {
        val lBuilder = StringBuilder("[")
        for ((index, diam) in this.withIndex()) {
            lBuilder.append(diam.toString())
            if (index != lastIndex) {
                lBuilder.append(",")
            }
        }
        lBuilder.append("]")

        return lBuilder.toString()
    }
}
