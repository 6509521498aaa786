/*
 * Enumerates assignment priorities; Gson maps each lowercase JSON name to a constant carrying a
 * value and display string resource.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

import java.util.Locale

@Keep
enum class AssignmentPriority(val value: String, @StringRes val stringRes: Int) {
    @SerializedName("low")
    LOW("low", R.string.priority_low),

    @SerializedName("normal")
    NORMAL("normal", R.string.priority_normal),

    @SerializedName("urgent")
    URGENT("urgent", R.string.priority_high);

    /**
     * Returns the constant name lowercased with the default locale, not value.
     */
    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
