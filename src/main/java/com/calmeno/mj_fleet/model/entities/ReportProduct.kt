/*
 * Holds one product line of a report, with Gson snake_case names on the multiword fields.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportProduct(
    val id: Long,
    @SerializedName("product_id")var productId: Long,
    var pumped: Boolean? = null,
    @SerializedName("pumped_volume") var pumpedVolume: Double? = null,
    @SerializedName("form_number") var formNumber: String? = null,
    @SerializedName("general_clearing") var generalClearing: Boolean? = null,
    @SerializedName("water_volume") var waterVolume: Double? = null,
    @SerializedName("attachment_ids") var attachmentsIds: AttachmentIds? = null,
):Serializable
