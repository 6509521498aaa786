/*
 * Marker data tied to a customer, converted to and from JSON by Gson; only customerId is required,
 * and every other field defaults to null.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The fields from accessConditions onward are var, so they can be set after construction.
 */
@Keep
data class MarkerParam(
    @SerializedName("customer_id") val customerId: Long,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val altitude: Double? = null,
    val category: MarkerCategory? = null,
    val description: String? = null,
    val address: String? = null,
    @SerializedName("access_conditions") var accessConditions: String? = null,
    @SerializedName("operational_constraints") var operationalConstraints: OperationalConstraints? = null,
    var observations: List<ObservationParam>? = null,
    @SerializedName("attachment_ids") var attachmentsIds: AttachmentIds? = null,
    var dangers: List<DangerParam>? = null,
    var properties: MarkerProperties? = null
) : Serializable
