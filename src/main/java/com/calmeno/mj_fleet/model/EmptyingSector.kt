/*
 * Lists sectors, where each constant holds a display label in value and its SerializedName gives
 * the JSON key. serial reads that key back by reflection, getByKey searches the constants for a
 * matching key, and toString returns the label.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class EmptyingSector(val value: String) {
    @SerializedName("matieres_vidange")
    MATIERES_VIDANGE("Matières de vidange"),

    @SerializedName("graisse_alimentaire")
    GRAISSE_ALIMENTAIRE("Graisse alimentaire"),

    @SerializedName("graisse_step")
    GRAISSE_STEP("Graisse de step"),

    @SerializedName("boues_curage")
    BOUTS_CURAGE("Boues de curage"),

    @SerializedName("dechets_sableux")
    DECHETS_SABLEUX("Déchets sableux"),

    @SerializedName("dechets_gras_egouts")
    DECHETS_GRAS_EGOUTS("Déchets gras d'égouts"),

    @SerializedName("dechets_degrillages")
    DECHETS_DEGRILLAGE("Déchets de dégrillage"),

    @SerializedName("boues_biologiques")
    BOUES_BIOLOGIQUES("Boues biologiques"),

    @SerializedName("boues_step")
    BOUES_STEP("Boues de Step"),

    @SerializedName("boues_minerales")
    BOUES_MINERALES("Boues minérales"),

    @SerializedName("terres_gravats")
    TERRES_GRAVATS("Terres et gravats"),

    @SerializedName("dechets_chantier")
    DECHETS_CHANTIER("Déchets de chantier"),

    @SerializedName("eaux_hydrocarbures")
    EAUX_HYDROCARBURES("Eaux + Hydrocarbures"),

    @SerializedName("eaux_souillees")
    EAUX_SOUILLEES("Eaux souillées"),

    @SerializedName("dechets_dangereux")
    DECHETS_DANGEREUX("Déchets dangereux"),

    @SerializedName("huiles")
    HUILES("Huiles"),

    @SerializedName("amiante")
    AMIANTE("Amiante"),

    @SerializedName("lixiviat")
    LIXIVIAT("Lixiviat"),

    @SerializedName("autre")
    AUTRE("Autre");

    /**
     * Looks up the static field named after the constant on the enum class and returns its
     * SerializedName value; for example, BOUTS_CURAGE gives boues_curage.
     */
    val serial: String?
        get() {
            return this::class.java.getField(name)
                ?.getAnnotation(SerializedName::class.java)?.value
        }

    /**
     * Returns the label rather than the constant name, so BOUES_STEP prints as Boues de Step.
     */
    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Scans the constants in order, comparing each serial with the key; dechets_degrillages
         * returns DECHETS_DEGRILLAGE and an unknown key returns null. Each constant it checks
         * costs one reflective lookup.
         */
        fun getByKey(sectorKey: String): EmptyingSector? {
            for (s in values()) {
                if (s.serial?.equals(sectorKey) == true) {
                    return s
                }
            }
            return null
        }
    }
}
