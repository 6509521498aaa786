/*
 * Holds a list of Message values, empty by default and changeable in place.
 */
package com.calmeno.mj_fleet.model.entities

data class Messages(val messages: MutableList<Message> = mutableListOf())
