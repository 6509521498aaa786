/*
 * Enum of clearing types with their JSON wire strings and display label resources.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class ClearingType(val value: String, @StringRes val stringRes: Int) {
    @SerializedName("hp") HP("hp", R.string.clearing_type_hp),
    @SerializedName("thp") THP("thp", R.string.clearing_type_thp),
}
