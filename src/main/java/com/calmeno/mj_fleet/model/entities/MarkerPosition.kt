package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * enum class MarkerPosition, position of marker if above ground or underground
 */
@Keep
enum class MarkerPosition(private val value: String? = null) {
    /**
     * Gson uses these lowercase names, not the display labels.
     */
    @SerializedName("apparent") APPARENT("Apparent"),
    @SerializedName("enterre") ENTERRE("Enterré");

    override fun toString(): String {
        // With no label, falls back to the lowercased constant name.
        return value ?: name.lowercase(Locale.getDefault())
    }
}
