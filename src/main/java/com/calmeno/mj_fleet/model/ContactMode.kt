/*
 * Enum of contact modes with JSON wire strings, display label resources and a lowercase name form.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R
import java.util.Locale

@Keep
enum class ContactMode(val value: String, @StringRes val stringRes: Int) {
    /**
     * NONE maps to the empty string in JSON.
     */
    @SerializedName("") NONE("", R.string.contact_mode_none),
    @SerializedName("message") MESSAGE("message", R.string.contact_mode_message),
    @SerializedName("voice") VOICE("voice", R.string.contact_mode_voice);

    /**
     * Uses the lowercased constant name, so NONE prints "none" although its value is empty.
     */
    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
