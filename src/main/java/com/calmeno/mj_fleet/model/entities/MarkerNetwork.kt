/*
 * Lists the drainage networks a marker can belong to, each read and written by Gson through its
 * snake_case name and shown through a French display label. networksForCategory narrows the choice
 * by marker category and falls back to every network when no category matches.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Locale

@Keep
enum class MarkerNetwork(private val value: String? = null) {
    @SerializedName("eaux_pluviales")
    EAUX_PLUVIALES("Eaux pluviales"),
    @SerializedName("eaux_usees")
    EAUX_USEES("Eaux usées"),
    @SerializedName("eaux_grasses")
    EAUX_GRASSES("Eaux grasses"),
    @SerializedName("eaux_industrielles")
    EAUX_INDUSTRIELLES("Eaux industrielles"),
    @SerializedName("unitaire")
    UNITAIRE("Unitaire"),
    @SerializedName("autre")
    AUTRE("Autre");

    /**
     * The lowercase enum name is used only for an entry built without a label; every entry here
     * supplies one.
     */
    override fun toString(): String {
        return value ?: name.lowercase(Locale.getDefault())
    }

    companion object {

        /**
         * Each branch tests membership with in, so a null or unlisted category reaches else and
         * gets all six networks, while the collector and branch group and the inspection and
         * reservoir group get an empty list.
         */
        fun networksForCategory(category: MarkerCategory? = null): List<MarkerNetwork> {
            // Each category appears in only one branch, so the order of the branches does not
            // change the result.
            return when (category) {
                in listOf(MarkerCategory.AS_BE_AVALOIR_DIRECT,
                    MarkerCategory.AS_BE_AVALOIR_DECANTATION,
                    MarkerCategory.AS_BE_GRILLE_DIRECTE,
                    MarkerCategory.AS_BE_GRILLE_DECANTATION,
                    MarkerCategory.AS_BE_ACCODRAIN_CANIVEAU,
                    MarkerCategory.AS_BE_AUTRE) ->
                    listOf(EAUX_PLUVIALES, UNITAIRE)
                in listOf(MarkerCategory.AS_RE_CANALISATION,
                    MarkerCategory.AS_RE_BASSIN_DO,
                    MarkerCategory.AS_RE_CHAMBRE_SABLE,
                    MarkerCategory.AS_RE_SEPARATEUR_HYDROCARBURE,
                    MarkerCategory.AS_RE_BRANCHEMENT,
                    MarkerCategory.AS_RE_POSTE_RELEVAGE,
                    MarkerCategory.AS_RE_SIPHON,
                    MarkerCategory.AS_RE_AUTRE) ->
                    listOf(EAUX_PLUVIALES, EAUX_USEES, EAUX_INDUSTRIELLES, UNITAIRE)
                // Puisard alone is limited to rainwater.
                MarkerCategory.AS_RE_PUISARD ->
                    listOf(EAUX_PLUVIALES)
                in listOf(MarkerCategory.AS_POSTE_RELEVAGE,
                    MarkerCategory.AS_COLONNES,
                    MarkerCategory.AS_SIPHONS) ->
                    listOf(EAUX_PLUVIALES, EAUX_USEES, EAUX_INDUSTRIELLES, UNITAIRE)
                in listOf(MarkerCategory.AS_BAC_GRAISSE) ->
                    listOf(EAUX_GRASSES)
                in listOf(MarkerCategory.AS_COLLECTEUR,
                    MarkerCategory.AS_BRANCHEMENT) -> listOf()
                in listOf(MarkerCategory.AS_RE_VISITE,
                    MarkerCategory.AS_RE_AVALOIR,
                    MarkerCategory.AS_RE_GRILLE,
                    MarkerCategory.AS_RESERVOIR) -> listOf()
                else ->
                    listOf(EAUX_PLUVIALES, EAUX_USEES, EAUX_GRASSES, EAUX_INDUSTRIELLES, UNITAIRE, AUTRE)
            }
        }

    }
}
