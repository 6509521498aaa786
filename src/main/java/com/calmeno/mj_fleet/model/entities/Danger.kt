/*
 * Records a danger note with its category, key, comment and attachments, and converts it to a
 * DangerParam.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.utils.getLowercased
import java.io.Serializable

@Keep
data class Danger(@SerializedName("local_id") var localId: Int,
                  var id : Long? = null,
                  val category: NoteType,
                  var key: String,
                  var comment: String? = null,
                  var attachments: Attachments = Attachments()) : Serializable {

    /**
     * A data class copy() reuses the same attachments reference, so attachments is replaced with
     * attachments.copy().
     */
    fun deepCopy(): Danger {
        return this.copy(attachments = attachments.copy())
    }

    fun toDangerParam() =
            DangerParam(id, category, getLowercased(key) ?: "", comment, attachments.toAttachmentsIds())
}
