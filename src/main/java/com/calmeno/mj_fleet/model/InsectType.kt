/*
 * Insect kinds, each with a French Gson wire name from @SerializedName, a value string and a
 * string resource. Gson reads the annotation, not value.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class InsectType(val value: String, @StringRes val stringRes: Int) {

    @SerializedName("cafard")
    COCKROACH("cafard", R.string.insect_cockroach),

    @SerializedName("punaise_lit")
    BEDBUGS("punaise_lit", R.string.insect_bedbugs),

    @SerializedName("guepe_frelon")
    WASPS_HORNETS("guepe_frelon", R.string.insect_wasps_hornets),

    @SerializedName("puces")
    FLEAS("puces", R.string.insect_fleas),

    /**
     * OTHER reuses the damage_other string resource instead of an insect-specific one.
     */
    @SerializedName("autre")
    OTHER("other", R.string.damage_other)
}
