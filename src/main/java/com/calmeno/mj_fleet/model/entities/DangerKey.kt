/*
 * Enumerates danger kinds that Gson reads and writes by each constant's lowercase SerializedName,
 * while toString returns a separate label.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Locale

@Keep
enum class DangerKey(private val value: String? = null) {
    @SerializedName("routier")
    ROUTIER("Routier"),

    @SerializedName("ouvrage")
    OUVRAGE("Ouvrage"),

    @SerializedName("materiel")
    MATERIEL("Matériel"),

    @SerializedName("autre")
    AUTRE("Autre");

    /**
     * Falls back to the lowercased constant name only when no label was passed; every constant
     * here passes one.
     */
    override fun toString() = value ?: this.name.lowercase(Locale.getDefault())
}
