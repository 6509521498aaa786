/*
 * Nests a MarkerParam under the JSON key "marker" when Gson serializes it.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MarkerParamWrapper(
    @SerializedName("marker")
    val markerParam: MarkerParam
): Serializable {
}
