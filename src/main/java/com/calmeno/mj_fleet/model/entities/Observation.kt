/*
 * Serializable note item that can clone itself with its own attachments container and convert into
 * the request parameter form, which carries only attachment ids.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.utils.getLowercased
import java.io.Serializable

@Keep
data class Observation(
   @SerializedName("local_id") var localId: Int,
   var id: Long? = null,
   val category: NoteType,
   var key: String,
   var comment: String? = null,
   var attachments: Attachments = Attachments(),
) : Serializable {
   /**
    * A plain data-class copy would keep the same attachments reference, so attachments.copy() is
    * passed in.
    */
   fun clone(): Observation = copy(attachments = attachments.copy())
   /**
    * localId is not carried over; the key is lowercased, and a null from getLowercased becomes an
    * empty string.
    */
   fun toObservationParam(): ObservationParam = ObservationParam(
      id,
      category,
      key.getLowercased().orEmpty(),
      comment,
      attachments.toAttachmentsIds()
   )
}
