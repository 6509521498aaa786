/*
 * Holds a value/label pair with field-based equality, so two instances with the same value and
 * label compare equal and hash alike, and toString prints both fields.
 */
package com.calmeno.mj_fleet.ui.items

class SpinnerItemData(val value: String, val label: String) {

    override fun toString(): String {
        return "SpinnerItemData(value=$value, label=$label)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SpinnerItemData) return false

        if (value != other.value) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        // Combines both fields with the usual 31 multiplier, so equal objects always give equal
        // hash codes.
        result = 31 * result + label.hashCode()
        return result
    }
}
