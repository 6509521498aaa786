/*
 * Enumerates location sectors. Each sector pairs the string that Gson reads and writes with a
 * string resource used to display it.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class LocationSector(val value: String, @StringRes val stringRes: Int) {
    @SerializedName("common")
    COMMON("common", R.string.location_sector_common),

    @SerializedName("private")
    PRIVATE("private", R.string.location_sector_private),

    @SerializedName("autre")
    OTHER("autre", R.string.location_sector_other);

    /**
     * This empty companion lets extension functions be declared on LocationSector.Companion.
     */
    companion object
}
