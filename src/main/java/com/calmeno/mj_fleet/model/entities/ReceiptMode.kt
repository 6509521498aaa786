/*
 * Lists receipt payment modes. Gson maps each mode through its lowercase @SerializedName key,
 * while value holds a display label.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
enum class ReceiptMode(val value: String) {
    @SerializedName("cash")
    CASH("Espèces"),
    @SerializedName("card")
    CARD("CB"),
    @SerializedName("cheque")
    CHEQUE("Chèque"),
    @SerializedName("multiple")
    MULTIPLE("Multiple");

    /**
     * Lowercases the constant name with the default locale, so CARD prints as "card" rather than
     * its value "CB".
     */
    override fun toString(): String = name.lowercase(Locale.getDefault())
}
