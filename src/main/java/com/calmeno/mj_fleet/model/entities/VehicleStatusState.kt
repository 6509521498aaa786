/*
 * Pairs a status category with an equipment state, an optional comment and attachments.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The attachmentsIds property maps to attachment_ids, while attachments keeps its own name.
 */
data class VehicleStatusState (
    var category: VehicleStatusCategory = VehicleStatusCategory.INTERIOR,
    var status: EquipmentState = EquipmentState.OTHER,
    var comment: String? = null,
    @SerializedName("attachment_ids") var attachmentsIds: AttachmentIds = AttachmentIds(),
    var attachments: Attachments = Attachments()
) : Serializable
