/*
 * Lists marker features, whose Gson names are lowercase, and maps a marker category to its allowed
 * features.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Locale

@Keep
enum class MarkerFeature(private val value: String? = null) {
    @SerializedName("tournant")
    TOURNANT("Tournant"),
    @SerializedName("statique")
    STATIQUE("Statique"),
    @SerializedName("tubulaire")
    TUBULAIRE("Tubulaire"),
    @SerializedName("plaques")
    PLAQUES("Plaques");

    /**
     * Every shown constant passes a value, so the lowercase name is only a fallback when value is
     * null.
     */
    override fun toString(): String {
        return value ?: name.lowercase(Locale.getDefault())
    }

    companion object {
        /**
         * IN_FOUR and IN_ECHANGEUR get two features each; null or any other category gets an empty
         * list.
         */
        fun featuresForCategory(category: MarkerCategory?): List<MarkerFeature> =
            when(category) {
                MarkerCategory.IN_FOUR -> listOf(TOURNANT, STATIQUE)
                MarkerCategory.IN_ECHANGEUR -> listOf(TUBULAIRE, PLAQUES)
                else -> listOf()
            }
    }
}
