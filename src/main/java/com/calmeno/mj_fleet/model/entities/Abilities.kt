/*
 * A serializable list of abilities that compares by content and prints its items inside brackets,
 * separated by commas.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class Abilities : MutableList<Ability> by ArrayList(), Serializable {

    override fun equals(other: Any?): Boolean {
        // Null or any non-Abilities object gives false. Only size and containment are checked, so
        // order is ignored.
        val abilities = other as? Abilities
        return (abilities != null) &&
                (this.size == abilities.size) &&
                (this.containsAll(abilities))
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder("[")
        this.forEach {
            stringBuilder.append(it.toString())
            if (this.last() != it) {
                stringBuilder.append(",")
            }
        }
        return stringBuilder.append("]").toString()
    }
}
