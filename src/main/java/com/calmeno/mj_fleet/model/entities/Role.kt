/*
 * Lists two roles, each keeping a string value identical to its Gson serialized name.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class Role(val value: String) {
    @SerializedName("operator")
    OPERATOR("operator"),

    @SerializedName("teammate")
    TEAMMATE("teammate");
}
