/*
 * Mutable, serializable list of Contact that hands every list operation to an ArrayList; toString
 * wraps each contact's text in brackets, separated by commas.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class Contacts() : MutableList<Contact> by ArrayList(), Serializable {
    constructor(_contactsList: List<Contact>) : this() {
        addAll(_contactsList)
    }

    override fun toString(): String {
        val sb = StringBuilder("[")
        for (contact in this) {
            sb.append(contact.toString())
            // Compares with the final element so no comma follows it.
            if (last() != contact) {
                sb.append(",")
            }

        }

        sb.append("]")
        return sb.toString()
    }

}
