/*
 * Enumerates the two positions, visible or buried. Each carries its wire value and a string
 * resource for display.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class Position(val value: String, @StringRes val stringRes: Int){
    /**
     * The serialized name and the value field hold the same string.
     */
    @SerializedName("apparent")
    VISIBLE("apparent", R.string.position_visible),
    @SerializedName("enterre")
    BURIED("enterre", R.string.position_buried);
}
