/*
 * Holds the values for an assignment to be created, and Gson maps most properties to snake_case
 * JSON keys. Properties without an annotation keep their Kotlin names as keys.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so an empty instance starts as a REQUESTED, NORMAL-priority
 * assignment with empty id lists and null ids. The comment property is sent as internal_comment.
 */
data class NewAssignment(
    @SerializedName("campaign_id") var campaignId: Long? = null,
    @SerializedName("agency_id") var agencyId: Long? = null,
    var type: InterventionType? = null,
    var priority: AssignmentPriority = AssignmentPriority.NORMAL,
    @SerializedName("customer_id") var customerId: Long? = null,
    @SerializedName("contacts_id") var contactsId: List<Long> = ArrayList(),
    @SerializedName("contacts") var contacts: Contacts = Contacts(),
    var address: String? = null,
    @SerializedName("marker_ids") var markerIds: List<Long> = ArrayList(),
    @SerializedName("place_id") var placeId: Long? = null,
    @SerializedName("internal_comment") var comment: String? = null,
    var estimate: Double? = null,
    @SerializedName("attachment_ids") var attachmentIds: AttachmentIds = AttachmentIds(),
    var schedules: NewSchedules = NewSchedules(),
    var status: AssignmentStatus = AssignmentStatus.REQUESTED,
    @SerializedName("marker_categories") var markerCategories: List<MarkerCategory>? = null
) : Serializable
