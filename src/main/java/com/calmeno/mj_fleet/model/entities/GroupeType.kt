/*
 * Enumerates group kinds, each with a wire value and an optional display label that defaults to
 * null.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

enum class GroupeType(val value: String, val label: String? = null) {
    /**
     * When deserializing, Gson also accepts "unitaire " with a trailing space for this constant.
     */
    @SerializedName(value = "unitaire", alternate = ["unitaire "])
    GROUP("unitaire", "Unitaire"),

    @SerializedName("campagne")
    SINGLE("campagne", "Campagne"),

    @SerializedName("quantite_ouvrages")
    QUANTITE_OUVRAGES("quantite_ouvrages", "Quantité d'ouvrages à traiter")
}
