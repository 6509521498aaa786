/*
 * Lists the possible inspection answers, each bound through Gson to a lowercase JSON token and
 * holding a display label; the companion picks which answers apply to a key or an intervention
 * type.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
enum class InspectionValue(private val value: String? = null) {

    @SerializedName("oui")
    OUI("Oui"),

    @SerializedName("non")
    NON("Non"),

    @SerializedName("conforme")
    CONFORME("Conforme"),

    @SerializedName("non_conforme")
    NON_CONFORME("Non conforme"),

    @SerializedName("sujet_a_amelioration")
    SUJET_A_AMELIORATION("Sujet à amélioration"),

    @SerializedName("unknown")
    INCONNU(null);

    /**
     * Without a label the lowercased constant name is shown, so INCONNU prints as "inconnu".
     */
    override fun toString(): String = value ?: name.lowercase(Locale.getDefault())

    companion object {
        // The key is not read, so every call returns the same three answers.
        fun valuesForInspectionKey(key: InspectionKey? = null) =
            listOf(CONFORME, NON_CONFORME, SUJET_A_AMELIORATION)

        fun valuesForInterventionType(type: InterventionType) = when (type) {
            InterventionType.HI_DEBOUCHAGE -> listOf(CONFORME, NON_CONFORME, SUJET_A_AMELIORATION)
            else -> listOf(OUI, NON)
        }
    }
}
