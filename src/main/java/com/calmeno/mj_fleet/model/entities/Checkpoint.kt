/*
 * Describes one checkpoint: its category, attachments, comment, access conditions, keyed data and
 * inspections. It also builds a CheckpointUpdate from its current state.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Checkpoint(
    val id: Long? = null,
    var category: CheckpointCategory,
    var attachments : Attachments = Attachments(),
    var comment : String? = null,
    @SerializedName("access_conditions") var accessConditions: String? = null,
    var data: CheckpointData? = CheckpointData(),
    var inspections: Inspections = Inspections()
) : Serializable {

    /**
     * Because data may be null, it is created on the first write; the entry is stored under the
     * key's value string.
     */
    fun setData(key: CheckpointDataKey, value: Any?) {
        if (data == null) {
            data = CheckpointData()
        }
        data?.set(key.value, value)
    }

    /**
     * Built again on each read: attachments become their ids, and each inspection is replaced by
     * its own update, in list order.
     */
    val update: CheckpointUpdate
        get() = CheckpointUpdate(
            this.id,
            this.category,
            this.attachments.toAttachmentsIds(),
            this.comment,
            this.accessConditions,
            this.data,
            this.inspections.map { it.update }
        )


}
