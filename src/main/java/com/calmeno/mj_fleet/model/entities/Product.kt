/*
 * Describes one product as Gson maps it from JSON: id is required, and every text field is
 * nullable with a null default, so absent keys stay null.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Product(

    val id: Long,

    @SerializedName("waste_title")
    var wasteTitle: String? = null,

    @SerializedName("mater_title")
    var materTitle: String? = null,

    @SerializedName("special_provision")
    var specialProvision: String? = null,

    var category: String? = null,

    var packaging: String? = null,

    @SerializedName("un_code")
    var unCode: String? = null,

    @SerializedName("cap_code")
    var capCode: String? = null,

    @SerializedName("danger_code")
    var dangerCode: String? = null,

    @SerializedName("tunnel_code")
    var tunnelCode: String? = null
) : Serializable
