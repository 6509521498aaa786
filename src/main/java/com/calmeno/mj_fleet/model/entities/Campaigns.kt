/*
 * A serializable, mutable list of Campaign objects, backed by an ArrayList through delegation,
 * with a custom equality check.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class Campaigns(): MutableList<Campaign> by ArrayList(), Serializable {

    constructor(_campaignsList: List<Campaign>) : this() {
        addAll(_campaignsList)
    }

    /**
     * Two lists are equal only when they have the same size, this contains every item of other,
     * and each campaign's same-id counterpart in other matches it in every declared Campaign
     * field, read by reflection.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Campaigns) {
            if (this.size != other.size) return false
            if (!this.containsAll(other)) return false
            // Every campaign is compared field by field
            for (c1 in this) {
                val c2 = other.find { it.id == c1.id } ?: return false
                val fields0 = Campaign::class.java.declaredFields
                for (f in fields0) {
                    f.isAccessible = true
                    if (f.get(c1) != f.get(c2)) {
                        return false
                    }
                }
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "[${this.fold("") { acc, campaign -> acc + campaign.toString() + if (this.last() != campaign) "," else "" }}]"
    }
}
