/*
 * Lists the date modes, each pairing its Gson JSON key with a display string resource; fromValue
 * maps a raw key back to its mode.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class DateMode(val value: String, val stringRes: Int) {
    @SerializedName("date_fixed")
    FIXED("date_fixed", R.string.date_mode_fixed),

    @SerializedName("date_range")
    RANGE("date_range", R.string.date_mode_range);

    companion object {
        fun fromValue(value: String?): DateMode? {
            for (v in values()) {
                if (v.value == value) return v
            }
            // Null or unmatched input yields null.
            return null
        }
    }
}
