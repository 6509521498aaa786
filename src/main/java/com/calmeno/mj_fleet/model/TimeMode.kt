/*
 * Names the two time modes, each with a wire string for Gson and a string resource for display.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class TimeMode(val value: String, @StringRes val stringRes: Int) {
    @SerializedName("time_fixed") FIXED("time_fixed", R.string.time_mode_fixed),
    @SerializedName("time_phase") PHASE("time_phase", R.string.time_mode_phase),
    ;

    companion object {
        /**
         * Linear match on value; a null or unknown string gives null.
         */
        fun fromValue(value: String?): TimeMode? {
            for (item in values()) {
                if (item.value == value) {
                    return item
                }
            }
            return null
        }
    }
}
