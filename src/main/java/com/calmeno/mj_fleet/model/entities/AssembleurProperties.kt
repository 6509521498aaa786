/*
 * Holds descriptive properties whose defaults are empty strings and zeros, so Gson can fill them
 * from the snake_case JSON keys given by SerializedName.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming the class, so the Gson field mapping still
 * holds.
 */
@Keep
data class AssembleurProperties(
    var marque: String = "",
    @SerializedName("type") var typeLabel: String = "",
    @SerializedName("numero_de_serie") var numeroDeSerie: String = "",
    var matricule: String = "",
    @SerializedName("puissance_kw") var puissanceKw: Double = 0.0,
    @SerializedName("puissance_kva") var puissanceKva: Double = 0.0
) : Serializable
