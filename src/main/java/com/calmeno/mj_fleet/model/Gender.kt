/*
 * Gender choices, each with a Gson wire name and a string resource. toString lowercases the
 * constant name with the default locale, giving "female" or "male", which matches value.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

import java.util.Locale

@Keep
enum class Gender(val value: String, @StringRes val stringRes: Int) {

    @SerializedName("female")
    FEMALE("female", stringRes = R.string.gender_female),

    @SerializedName("male")
    MALE("male", R.string.gender_male);

    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
