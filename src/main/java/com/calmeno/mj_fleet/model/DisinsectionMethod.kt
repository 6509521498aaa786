/*
 * Names the disinsection methods, each with a value string and a display string resource.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class DisinsectionMethod(val value: String, val stringRes: Int) {
    @SerializedName("pose_gel")
    GEL_POSE("pose_gel", R.string.disinsection_method_gel_pose),

    @SerializedName("gazage")
    GASSING("gazage", R.string.disinsection_method_gassing),

    /**
     * Gson uses the SerializedName key, so OTHER reads and writes as autre while its value field
     * holds other.
     */
    @SerializedName("autre")
    OTHER("other", R.string.damage_other);
}
