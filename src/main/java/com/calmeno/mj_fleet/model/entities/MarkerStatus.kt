/*
 * Lists the review states of a marker, pairing each JSON key with a French display label in value.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
enum class MarkerStatus(val value: String? = null) {
    @SerializedName("validated")
    VALIDATED("Validé"),
    @SerializedName("refused")
    REFUSED("Refusé"),
    @SerializedName("pending")
    PENDING("À valider"),
    @SerializedName("draft")
    DRAFT("Brouillon");

    /**
     * Gives the lowercased constant name, for example "pending" for PENDING, matching each
     * serialized key.
     */
    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
