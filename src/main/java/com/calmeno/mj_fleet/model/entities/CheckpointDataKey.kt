/*
 * Lists extra checkpoint data fields, each pairing its stored key string with a French display
 * label.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class CheckpointDataKey(val value: String, val label: String) {
    @SerializedName("diametre")
    POLLUPLUG_DIAMETRE("diametre", "Diamètre"),
}
