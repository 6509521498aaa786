/*
 * Models one inspection entry with mutable key, value, comment and attachments; update packs the
 * current state into an InspectionUpdate that carries attachment ids.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

data class Inspection(
    val id: Long? = null,
    var key: InspectionKey,
    var value: InspectionValue,
    var comment: String? = null,
    var attachments: Attachments = Attachments()
):
    Serializable{
    /**
     * Rebuilt on every read, so it reflects the fields as they are at that moment.
     */
    val update: InspectionUpdate
        get() {
            return InspectionUpdate(
                id = id,
                key = key,
                value = value,
                comment = comment,
                attachmentsIds = attachments.toAttachmentsIds()
            )
        }

    /**
     * Compares all five properties, so two entries with null ids and equal content count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Inspection) return false

        if (id != other.id) return false
        if (key != other.key) return false
        if (value != other.value) return false
        if (comment != other.comment) return false
        if (attachments != other.attachments) return false

        return true
    }

    /**
     * Mixes the same fields as equals with multiplier 31, using 0 for a null id or comment.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + key.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + attachments.hashCode()
        return result
    }

    override fun toString(): String {
        return "Inspection(id=$id, key=$key, value=$value, comment=$comment, attachments=$attachments)"
    }


}
