/*
 * Defines the fixed set of checkpoint categories and, for each one, the ordered inspection keys
 * that belong to it. Each constant carries a display label and a list of InspectionKey values.
 * Gson reads and writes the constants by their @SerializedName strings rather than their Kotlin
 * names, while toString gives the label for display. The companion's default names SURPRESSEUR as
 * the fallback category.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
enum class CheckpointCategory(private val value: String? = null, val inspectionKeys: List<InspectionKey>) {
    /**
     * Gson writes this constant as "surpresseur" and reads that string back to it; Gson's enum
     * adapter turns an unknown string into null instead of throwing.
     */
    @SerializedName("surpresseur")
    SURPRESSEUR(
        "Surpresseur",
        listOf(
            InspectionKey.ARMOIRE_COMMANDE,
            InspectionKey.CAPTEURS,
            InspectionKey.POMPES,
            InspectionKey.VASES_EXPANSION,
            InspectionKey.TUYAUTERIES,
            InspectionKey.ENTRETIEN_POMPE_RELEVAGE,
            InspectionKey.AUTRES_EQUIPEMENTS
        )
    ),

    @SerializedName("caisson_vmc")
    CAISSON_VMC(
        "Caisson VMC",
        listOf(
            InspectionKey.DEPOUSSIERAGE_NETTOYAGE_PAROIS_CAISSON,
            InspectionKey.DEPOUSSIERAGE_NETTOYAGE_MOTEUR,
            InspectionKey.DEPOUSSIERAGE_NETTOYAGE_VENTILATEUR,
            InspectionKey.RECHERCHE_BRUIT_JEUX_ANORMAUX,
            InspectionKey.VERIFICATION_TENSION_COURROIE,
            InspectionKey.VERIFICATION_CAPTEUR,
            InspectionKey.VERIFICATION_BOITIER_ALARME,
            InspectionKey.VERIFICATION_BOITIER_DSC,
            InspectionKey.VERIFICATION_REGLAGE_ASSERVISSEMENT
        )
    ),

    @SerializedName("reseau_aeraulique")
    RESEAU_AERAULIQUE(
        "Réseau Aéraulique",
        listOf(
            InspectionKey.VERIFICATION_RESEAU_AERAULIQUE,
            InspectionKey.VERIFICATION_MANCHETTES_SOUPLES,
            InspectionKey.PRISE_MESURE_DEBIT_PRESSION_RESEAU,
            InspectionKey.REPRISE_ETANCHEITE_RESEAU
        )
    ),

    @SerializedName("partie_privative")
    PARTIE_PRIVATIVE(
        "Partie Privative",
        listOf(
            InspectionKey.NETTOYAGE_DEGRAISSAGE_BOUCHES,
            InspectionKey.VERIFICATION_ETAT_GENERAL,
            InspectionKey.VERIFICATION_NETTOYAGE_LIAISON,
            InspectionKey.VERIFICATION_ENTREE_AIR,
            InspectionKey.VERIFICATION_DSC_INDIVIDUEL,
            InspectionKey.PRESTATION_MESURE_DEBIT_BOUCHE,
            InspectionKey.PRESTATION_MESURE_DEPRESSION,
            InspectionKey.PRESENCE_HOTTE_CUISINE_RESEAU
        )
    ),

    @SerializedName("cuisine")
    CUISINE(
        "Cuisine",
        listOf(
            InspectionKey.CONTROLE_PLOMBERIE_CUISINE_ROBINETTERIE_VIDANGE_EVIER,
            InspectionKey.CONTROLE_PLOMBERIE_CUISINE_ROBINETTERIE_CANNE_VIDANGE_MACHINES,
            InspectionKey.CONTROLE_PLOMBERIE_CUISINE_MANOEUVRE_VANNES,
            InspectionKey.CONTROLE_PLOMBERIE_CUISINE_RESEAU_ALIMENTATION_EVACUATION,
        )
    ),

    /**
     * The JSON name "salle_bain" is not the lowercased constant name "salle_de_bain", so JSON must
     * use the annotation's string, while toString prints "Salle de bain"; the three forms of one
     * category all differ.
     */
    @SerializedName("salle_bain")
    SALLE_DE_BAIN(
        "Salle de bain",
        listOf(
            InspectionKey.CONTROLE_PLOMBERIE_SDB_ROBINETTERIE_VIDANGE_BAIN,
            InspectionKey.CONTROLE_PLOMBERIE_SDB_ROBINETTERIE_VIDANGE_DOUCHE,
            InspectionKey.CONTROLE_PLOMBERIE_SDB_ROBINETTERIE_VIDANGE_LAVABO,
            InspectionKey.CONTROLE_PLOMBERIE_SDB_ROBINETTERIE_VIDANGE_LAVE_LINGE,
            InspectionKey.CONTROLE_PLOMBERIE_SDB_ROBINETTERIE_VIDANGE_BIDET,
            InspectionKey.CONTROLE_PLOMBERIE_SDB_MANOEUVRE_VANNES,
            InspectionKey.CONTROLE_PLOMBERIE_SDB_RESEAU_ALIMENTATION_EVACUATION,
        )
    ),

    @SerializedName("wc")
    WC(
        "WC",
        listOf(
            InspectionKey.CONTROLE_PLOMBERIE_WC_MECANISME_REMPLISSAGE,
            InspectionKey.CONTROLE_PLOMBERIE_WC_MECANISME_CHASSE,
            InspectionKey.CONTROLE_PLOMBERIE_WC_ROBINET_ARRET,
            InspectionKey.CONTROLE_PLOMBERIE_WC_PIPE_EVACUATION,
            InspectionKey.CONTROLE_PLOMBERIE_WC_MANOEUVRE_VANNES,
            InspectionKey.CONTROLE_PLOMBERIE_WC_RESEAU_ALIMENTATION_EVACUATION,
        )
    ),

    @SerializedName("locaux_communs")
    LOCAUX_COMMUNS(
        "Locaux communs",
        listOf(
            InspectionKey.CONTROLE_PLOMBERIE_LOCAUX_COMMUNS_ROBINET_ARRET_GENERAL,
            InspectionKey.CONTROLE_PLOMBERIE_LOCAUX_COMMUNS_ROBINET_PUISAGE,
            InspectionKey.CONTROLE_PLOMBERIE_LOCAUX_COMMUNS_ROBINET_AVANT_COMPTEUR,
        )
    ),

    @SerializedName("coffret")
    COFFRET(
        "Coffret",
        listOf(
            InspectionKey.COFFRET_ETAT_DU_COFFRET,
            InspectionKey.COFFRET_ETAT_DE_LA_PORTE,
            InspectionKey.COFFRET_ETAT_DES_CHARNIERES,
            InspectionKey.COFFRET_ETAT_DE_LA_SERRURE,
            InspectionKey.COFFRET_ETAT_DE_LA_VITRE_A_BRISER,
            InspectionKey.COFFRET_PRESENCE_DE_LA_CLE_DE_SECOURS,
            InspectionKey.COFFRET_ETAT_APPARENT_DES_TUYAUX,
            InspectionKey.COFFRET_ETAT_DES_COLLIERS_DE_SERRAGE,
        )
    ),

    /**
     * POLLUPLUG_ETAT_DES_COLLIERS_DE_SERRAGE is a key separate from COFFRET's collier check, so
     * the same physical check is recorded apart under each category.
     */
    @SerializedName("polluplug")
    POLLUPLUG(
        "Polluplug",
        listOf(
            InspectionKey.POLLUPLUG_ETAT_DE_LA_CANALISATION,
            InspectionKey.POLLUPLUG_ETAT_VISUEL_DU_POLLUPLUG,
            InspectionKey.POLLUPLUG_ETAT_DU_FLEXIBLE_D_ALIMENTATION,
            InspectionKey.POLLUPLUG_ETAT_DE_LA_CHAINE_DE_RETENUE,
            InspectionKey.POLLUPLUG_ETAT_DU_PITON_DE_LA_CHAINE,
            InspectionKey.POLLUPLUG_ETAT_DES_COLLIERS_DE_SERRAGE,
            InspectionKey.POLLUPLUG_ESSAIS_EN_REEL_DE_L_OBTURATEUR,
        )
    ),

    /**
     * Holds 26 keys, the most of any category; each P1 and P2 variant is its own entry, so the two
     * are listed and recorded independently.
     */
    @SerializedName("poste_relevage")
    POSTE_RELEVAGE(
        "Poste de relevage",
        listOf(
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VERIFICATION_CIRCUIT_COMMANDE,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VERIFICATION_NETTOYAGE_FLOTTEURS,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_TYPE_FLOTTEURS,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_REGLAGE_FLOTTEUR,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VERIFICATION_PERMUTATION,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VERIFICATION_SERRAGE_ORGANES_ELECTRIQUES_P1,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VERIFICATION_SERRAGE_ORGANES_ELECTRIQUES_P2,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VERIFICATION_INTENSITE_DISJONCTEUR_MOTEUR_P1,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VERIFICATION_INTENSITE_DISJONCTEUR_MOTEUR_P2,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_MESURE_AMPERAGE_P1,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_MESURE_AMPERAGE_P2,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_ETAT_TYPE_ARMOIRE,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VERIFICATION_BRUITS_ANORMAUX,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_BAGUE_USURE_ROUE,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VIDANGE_POMPE_P1,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VIDANGE_POMPE_P2,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_PRESSE_ETOUPE_CABLE,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_ETAT_GENERAL_ET_TYPE_P1,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_ETAT_GENERAL_ET_TYPE_P2,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VERIFICATION_CLAPET_P1,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_VERIFICATION_CLAPET_P2,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_DEMONTAGE_NETTOYAGE_CLAPETS_P1,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_DEMONTAGE_NETTOYAGE_CLAPETS_P2,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_BACHE,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_BARRE_GUIDAGE,
            InspectionKey.CONTROLE_POSTE_RELEVAGE_CHAINES,
        )
    );

    companion object {
        /**
         * A getter with no backing field, so each access returns SURPRESSEUR directly; reordering
         * the constants does not change which category is the default.
         */
        val default get() = SURPRESSEUR
    }

    /**
     * Returns the label when one is set, otherwise the constant name lowercased with the device's
     * default locale. Every entry here passes a label, so CAISSON_VMC prints "Caisson VMC"; the
     * fallback would give "caisson_vmc" instead.
     */
    override fun toString(): String {
        return value ?: name.lowercase(Locale.getDefault())
    }
}
