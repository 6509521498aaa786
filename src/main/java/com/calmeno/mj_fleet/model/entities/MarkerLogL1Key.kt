package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

enum class MarkerLogL1Key(
    val key: String,
    val label: String,
    val unit: String = ""
) {
    /**
     * Meter reading of a generator set, in hours.
     */
    @SerializedName("compteur")
    Compteur("compteur", "Compteur", "h");
}
