/*
 * Lists the four press types. Each carries the string sent on the wire and a string resource for
 * its label.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class PressType(val value: String, @StringRes val stringRes: Int) {
    /**
     * Gson reads the annotation, while value repeats the same string for direct use in code.
     */
    @SerializedName("electrique")
    ELECTRICAL("electrique", R.string.press_type_electrical),
    @SerializedName("hydraulique")
    HYDRAULIC("hydraulique", R.string.press_type_hydraulic),
    @SerializedName("mecanique")
    MECHANICAL("mecanique", R.string.press_type_mechanical),
    @SerializedName("pneumatique")
    PNEUMATIC("pneumatique", R.string.press_type_pneumatic);
}
