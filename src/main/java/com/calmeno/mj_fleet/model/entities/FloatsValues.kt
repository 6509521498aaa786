/*
 * Enumerates float levels; Gson matches each SerializedName string in JSON, and value holds the
 * text shown for that level.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class FloatsValues (val value: String) {
    @SerializedName("niv_bas")
    NIV_LOW("Niv. bas"),

    @SerializedName("niv_1")
    NIV_1("Niv. 1"),

    @SerializedName("niv_2")
    NIV_2("Niv. 2"),

    @SerializedName("alarm")
    ALARM("Niv. Alarme"),
}
