/*
 * Lists receipt collection states. Gson uses the lowercase @SerializedName keys, and value carries
 * the label to display.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
enum class ReceiptStatus(val value: String) {
    @SerializedName("pending")
    PENDING("En attente"),
    @SerializedName("collected")
    COLLECTED("Recouvré"),
    @SerializedName("uncollected")
    UNCOLLECTED("À recouvrer"),
    @SerializedName("split")
    SPLIT("Fractionné");

    /**
     * Returns the lowercased constant name, not value: SPLIT gives "split", while value stays
     * "Fractionné".
     */
    override fun toString(): String = name.lowercase(Locale.getDefault())
}
