/*
 * A nullable linear and diameter pair that Gson maps from the JSON keys lineaire and diametre.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Diameter(
    @SerializedName("lineaire")
    var linear: Double? = null,
    @SerializedName("diametre")
    var diameter: Double? = null,
) : Serializable
