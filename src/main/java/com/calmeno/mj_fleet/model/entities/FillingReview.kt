/*
 * Holds a serializable review that links an id and a marker id (JSON "marker_id") to a filling
 * origin.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class FillingReview(
    val id: Long,
    @SerializedName("marker_id")
    val markerId: Long,
    val origin: FillingOrigin,
): Serializable {
}
