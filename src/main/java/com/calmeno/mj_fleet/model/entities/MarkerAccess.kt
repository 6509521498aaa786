/*
 * Lists three access values, each bound through Gson to a lowercase JSON token and holding a
 * private label.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class MarkerAccess(private val value: String? = null) {
    @SerializedName("haut")
    HAUT("Haut"),

    @SerializedName("bas")
    BAS("Bas"),

    @SerializedName("lateral")
    LATERAL("Latéral")
}
