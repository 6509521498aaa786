/*
 * Lists report causes, each with a snake_case JSON name used by Gson and a French display label
 * that toString returns.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
enum class ReportCause(private val value: String? = null) {
    @SerializedName("gravats")
    GRAVATS("Gravats"),

    @SerializedName("corps_etranger")
    CORPS_ETRANGER("Corps étranger"),

    @SerializedName("bouchon_papier")
    BOUCHON_PAPIER("Bouchon de papier"),

    @SerializedName("lingettes")
    LINGETTES("Lingettes"),

    @SerializedName("graisse")
    GRAISSE("Graisse"),

    @SerializedName("tartre")
    TARTRE("Tartre"),

    @SerializedName("non_defini")
    UNDEFINED("Non défini");

    override fun toString(): String {
        // The lowercased name is only used for an entry given a null label; CORPS_ETRANGER prints
        // Corps étranger.
        return this.value ?: this.name.lowercase(Locale.getDefault())
    }
}
