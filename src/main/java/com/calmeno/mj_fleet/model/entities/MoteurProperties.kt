/*
 * Holds five mutable string properties that default to empty, with Gson mapping snake_case JSON
 * keys onto them.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MoteurProperties(
    var marque: String = "",
    @SerializedName("type")
    var typeLabel: String = "",
    @SerializedName("numero_de_serie")
    var numeroDeSerie: String = "",
    var cpl: String = "",
    @SerializedName("regul_moteur")
    var regulMoteur: String = "",
) : Serializable
