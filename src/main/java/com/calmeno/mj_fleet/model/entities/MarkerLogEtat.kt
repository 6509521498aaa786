/*
 * Lists the three states a marker log entry can take, pairing the key Gson reads and writes with a
 * display label.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

enum class MarkerLogEtat(
    val key: String,
    val label: String
) {
    @SerializedName("conforme")
    CONFORME("conforme", "Conforme"),
    @SerializedName("non_conforme")
    NON_CONFORME("non_conforme", "Non conforme"),
    @SerializedName("sujet_a_amelioration")
    SUJET_A_AMELIORATION("sujet_a_amelioration", "Sujet à amélioration");

    companion object {
        fun getFromString(toString: String): MarkerLogEtat {
            // Any key that matches no entry yields CONFORME rather than failing.
            return entries.firstOrNull { it.key == toString } ?: CONFORME
        }
    }
}
