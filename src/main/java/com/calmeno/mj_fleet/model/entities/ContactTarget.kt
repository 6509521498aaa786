/*
 * Gson reads and writes these constants as the strings "Customer" and "Place".
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ContactTarget {
    @SerializedName("Customer")
    CUSTOMER,
    @SerializedName("Place")
    PLACE
}
