/*
 * A serializable mutable list of Long ids whose toString prints them in square brackets, separated
 * by commas.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class AttachmentIds : MutableList<Long> by mutableListOf(),Serializable{
    /**
     * An empty list never enters forEach, so last() is never called and the result is "[]".
     */
    override fun toString(): String {
        return buildString {
            append("[")
            this@AttachmentIds.forEach {
                append(it.toString())
                if (this@AttachmentIds.last()!=it){
                    append(",")
                }
            }
            append("]")
        }
    }
}
