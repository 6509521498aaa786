/*
 * Enumerates float types; Gson reads each constant from its SerializedName string, while value
 * holds a separate display text.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class FloatsTypes (val value: String) {
    @SerializedName("sonde")
    PROBE("Sonde"),

    @SerializedName("Integré")
    INTEGRATED("integre"),

    @SerializedName("ep_5_ml")
    EP_5_ML("EP 5 ML"),

    @SerializedName("ep_10_ml")
    EP_10_ML("EP 10 ML"),

    @SerializedName("eu_10_ml")
    EU_10_ML("EU 10 ML"),
}
