/*
 * Holds five string properties read by Gson, each defaulting to empty; typeLabel comes from the
 * JSON key type, and @Keep guards the class during shrinking.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AlternateurProperties(
    var marque: String = "",
    @SerializedName("type")
    var typeLabel: String = "",
    @SerializedName("numero_de_serie")
    var numeroDeSerie: String = "",
    @SerializedName("regul_u")
    var regulU: String = "",
    var automate: String = ""
) : Serializable
