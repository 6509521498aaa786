/*
 * Injection materials, each with a French Gson wire name and a string resource. OTHER shares the
 * damage_other string resource.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class InjectionType(val value: String, @StringRes val stringRes: Int) {

    @SerializedName("beton")
    BETON("beton", R.string.injection_type_concrete),

    @SerializedName("terre")
    SOIL("terre", R.string.injection_type_soil),

    @SerializedName("sable")
    SAND("sable", R.string.injection_type_sand),

    @SerializedName("autre")
    OTHER("other", R.string.damage_other)
}
