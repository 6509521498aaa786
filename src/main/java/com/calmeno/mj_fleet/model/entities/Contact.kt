/*
 * A Gson-mapped contact attached to a customer or a place, with a display name and a patch copy of
 * every field except id.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import java.io.Serializable

@Keep
data class Contact(
    val id: Long,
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
) : Serializable {

    /**
     * When title passes isNotNullOrBlank it is returned as is; otherwise the non-null last and
     * first names are joined, so lastName "Doe" and firstName "Jane" give "Doe Jane", and both
     * null give an empty string.
     */
    val formattedName: String get() = if ( title.isNotNullOrBlank() ) title!! else buildList {
        lastName?.let { add(it) }
        firstName?.let { add(it) }
    }.joinToString(" ")

    val patch: ContactPatch get() = ContactPatch(targetId, targetType, agencyId, title, firstName, lastName, email, phone, comment)

}
