/*
 * Ties each receipt VAT rate to its decimal JSON string for Gson and to a comma-decimal display
 * label.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
enum class ReceiptVAT(val value: String) {
    @SerializedName("0.021")
    VAT21("2,1%"),

    @SerializedName("0.055")
    VAT55("5,5%"),

    @SerializedName("0.1")
    VAT10("10%"),

    @SerializedName("0.2")
    VAT20("20%");

    /**
     * Yields the lowercased name, such as vat55, not the label in value.
     */
    override fun toString(): String {
        return this.name.lowercase(Locale.getDefault())
    }
}
