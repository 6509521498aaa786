/*
 * Holds the same fields and JSON keys as Contact minus id, so it serializes to the same keys;
 * Contact.patch builds one from an existing contact's current values.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContactPatch(
    @SerializedName("target_id")
    var targetId: Long,
    @SerializedName("target_type")
    val targetType: ContactTarget,
    @SerializedName("agency_id")
    val agencyId: Long? = null,
    var title: String? = null,
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    var email: String? = null,
    @SerializedName("phone_number")
    var phone: String? = null,
    var comment: String? = null
) : Serializable
