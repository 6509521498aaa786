/*
 * A serializable mutable list of LocationSector that stores its elements in an ArrayList.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LocationSectors : MutableList<LocationSector> by ArrayList(), Serializable {
    /**
     * Writes enum names rather than wire values, so [COMMON, OTHER] gives "[COMMON,OTHER]". An
     * empty list gives "[]" without ever calling last().
     */
    override fun toString(): String {
        val result = StringBuilder("[")
        this.forEach {
            result.append(it.toString())
            if (last() != it)
                result.append(",")
        }
        return result.append("]").toString()
    }
}
