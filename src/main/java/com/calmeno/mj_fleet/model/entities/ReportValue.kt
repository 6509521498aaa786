/*
 * Enumerates report value kinds, each with a wire string and a display string resource.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

/**
 * Enum of report values.
 */
@Keep
enum class ReportValue(val value: String, val res: Int) {
    /**
     * Keep the Gson name equal to value.
     */
    @SerializedName(value = "reelle")
    REAL("reelle", R.string.report_value_real),
    @SerializedName(value = "estimee")
    ESTIMATED("estimee", R.string.report_value_estimated)
}
