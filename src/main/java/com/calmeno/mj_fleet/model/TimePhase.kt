/*
 * Lists named parts of the day with a wire string, a display string resource and start and end
 * hours; fromValue maps a stored string back to a phase, or to null when nothing matches.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class TimePhase(val value: String, @StringRes val stringRes: Int, val start: Int, val end: Int) {
    @SerializedName("morning") MORNING("morning", R.string.time_phase_morning, 6, 12),
    @SerializedName("afternoon") AFTERNOON("afternoon", R.string.time_phase_afternoon, 12, 18),
    /**
     * EVENING ends at 0, below its start of 18, so a check written as start <= hour < end never
     * matches it; this span wraps past midnight.
     */
    @SerializedName("evening") EVENING("evening", R.string.time_phase_evening, 18, 0),
    @SerializedName("night") NIGHT("night", R.string.time_phase_night, 0, 6),
    @SerializedName("day") DAY("day", R.string.time_phase_day, 7, 17),
    ;

    companion object {
        fun fromValue(value: String?): TimePhase? {
            for (item in values()) {
                if (item.value == value) {
                    return item
                }
            }
            return null
        }
    }
}
