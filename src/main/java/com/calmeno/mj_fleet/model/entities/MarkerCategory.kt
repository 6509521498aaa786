/*
 * Maps the marker (work) category codes used by the server to constants, each with a French label
 * and the family its code prefix belongs to. Gson matches on the @SerializedName string, which
 * equals value for every constant here. toString() shows the label and falls back to the
 * lowercased name only for a null label. categoriesForMarkerFamily narrows the full list to one
 * family. @Keep stops shrinking from removing or renaming the constants, which Gson reaches by
 * reflection.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

/**
 * Category of a marker (work). value is the code the server sends and stores (the lowercased
 * name, e.g. "as_bac_graisse"), label the display text and markerFamily the family named by the
 * code's prefix.
 */
@Keep
enum class MarkerCategory(val value: String, val label: String?, val markerFamily: MarkerFamily) : Serializable {
    /**
     * Constants are grouped by code prefix in the order as_, de_, em_, in_, and
     * categoriesForMarkerFamily returns each group in this declaration order. This first code is
     * English while its label is French.
     */
    @SerializedName("as_all_waters_pits")
    AS_ALL_WATERS_PITS("as_all_waters_pits", "Puisard toutes eaux", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_bac_graisse")
    AS_BAC_GRAISSE("as_bac_graisse", "Bac à graisse", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_be_accodrain_caniveau")
    AS_BE_ACCODRAIN_CANIVEAU("as_be_accodrain_caniveau", "Accodrain / caniveau", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_be_autre")
    AS_BE_AUTRE("as_be_autre", "Bouche d'égout : autre", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_be_avaloir_decantation")
    AS_BE_AVALOIR_DECANTATION("as_be_avaloir_decantation", "Avaloir à décantation", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_be_avaloir_direct")
    AS_BE_AVALOIR_DIRECT("as_be_avaloir_direct", "Avaloir direct", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_be_grille_decantation")
    AS_BE_GRILLE_DECANTATION("as_be_grille_decantation", "Grille à décantation", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_be_grille_directe")
    AS_BE_GRILLE_DIRECTE("as_be_grille_directe", "Grille directe", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_branchement")
    AS_BRANCHEMENT("as_branchement", "Branchement", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_canalisation")
    AS_CANALISATION("as_canalisation", "Canalisation", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_collecteur")
    AS_COLLECTEUR("as_collecteur", "Collecteur", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_colonnes")
    AS_COLONNES("as_colonnes", "Colonnes", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_cuve_fioul")
    AS_CUVE_FIOUL("as_cuve_fioul", "Cuve à fioul", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_fosse_septique")
    AS_FOSSE_SEPTIQUE("as_fosse_septique", "Fosse septique", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_poste_relevage")
    AS_POSTE_RELEVAGE("as_poste_relevage", "Poste de relevage", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_reservoir")
    AS_RESERVOIR("as_reservoir", "Réservoir", MarkerFamily.ASSAINISSEMENT),
    /**
     * The as_re_ codes label themselves with a "Réseau : " prefix, which keeps them distinct from
     * as_ items with the same name; for example, "Réseau : poste de relevage" differs from
     * AS_POSTE_RELEVAGE's "Poste de relevage".
     */
    @SerializedName("as_re_autre")
    AS_RE_AUTRE("as_re_autre", "Réseau : autre", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_re_avaloir")
    AS_RE_AVALOIR("as_re_avaloir", "Réseau : avaloir", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_re_bassin_do")
    AS_RE_BASSIN_DO("as_re_bassin_do", "Réseau : bassin / déversoir d'orage", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_re_branchement")
    AS_RE_BRANCHEMENT("as_re_branchement", "Réseau : branchement", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_re_canalisation")
    AS_RE_CANALISATION("as_re_canalisation", "Réseau : canalisation", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_re_chambre_sable")
    AS_RE_CHAMBRE_SABLE("as_re_chambre_sable", "Réseau : chambre à sable", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_re_grille")
    AS_RE_GRILLE("as_re_grille", "Réseau : grille", MarkerFamily.ASSAINISSEMENT),
    /**
     * This is one of three poste_relevage codes, alongside as_poste_relevage and
     * in_poste_relevage, and each one belongs to the family its prefix names.
     */
    @SerializedName("as_re_poste_relevage")
    AS_RE_POSTE_RELEVAGE("as_re_poste_relevage", "Réseau : poste de relevage", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_re_puisard")
    AS_RE_PUISARD("as_re_puisard", "Réseau : puisard", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_re_separateur_hydrocarbure")
    AS_RE_SEPARATEUR_HYDROCARBURE("as_re_separateur_hydrocarbure", "Réseau : séparateur à hydrocarbures", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_re_siphon")
    AS_RE_SIPHON("as_re_siphon", "Réseau : siphon", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_re_visite")
    AS_RE_VISITE("as_re_visite", "Réseau : regard de visite", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_siphons")
    AS_SIPHONS("as_siphons", "Siphons", MarkerFamily.ASSAINISSEMENT),
    /**
     * AS_TARPAULIN, AS_VAULT and AS_WATER_TOWER keep English codes with French labels. Code that
     * stores a category must use value, for example "as_vault", and not the label.
     */
    @SerializedName("as_tarpaulin")
    AS_TARPAULIN("as_tarpaulin", "Bâche", MarkerFamily.ASSAINISSEMENT),
    @SerializedName("as_vault")
    AS_VAULT("as_vault", "Caveau", MarkerFamily.ASSAINISSEMENT),
    /**
     * IN_CHATEAU_EAU, whose code is French, has the same label "Château d'eau"; the two differ
     * only in value and family.
     */
    @SerializedName("as_water_tower")
    AS_WATER_TOWER("as_water_tower", "Château d'eau", MarkerFamily.ASSAINISSEMENT),
    /**
     * DECHETS holds exactly four constants, DE_BASSIN through DE_SEPERATEUR_HYDROCARBURE, and
     * categoriesForMarkerFamily(DECHETS) returns them in that order.
     */
    @SerializedName("de_bassin")
    DE_BASSIN("de_bassin", "Bassin", MarkerFamily.DECHETS),
    @SerializedName("de_cuve")
    DE_CUVE("de_cuve", "Cuve", MarkerFamily.DECHETS),
    @SerializedName("de_fosse_bac")
    DE_FOSSE_BAC("de_fosse_bac", "Fosse / bac", MarkerFamily.DECHETS),
    @SerializedName("de_seperateur_hydrocarbure")
    DE_SEPERATEUR_HYDROCARBURE("de_seperateur_hydrocarbure", "Séparateur à hydrocarbures", MarkerFamily.DECHETS),
    /**
     * EM_GROUPE_ELECTROGENE is the only constant in ELECTROMECA, so
     * categoriesForMarkerFamily(ELECTROMECA) returns a list with one element.
     */
    @SerializedName("em_groupe_electrogene")
    EM_GROUPE_ELECTROGENE("em_groupe_electrogene", "Groupe électrogène", MarkerFamily.ELECTROMECA),
    /**
     * Several industry labels repeat labels above: "Bac à graisse", "Bassin", "Cuve", "Poste de
     * relevage" and "Séparateur à hydrocarbures". toString() alone therefore cannot show which
     * family a repeated label belongs to.
     */
    @SerializedName("in_bac_graisse")
    IN_BAC_GRAISSE("in_bac_graisse", "Bac à graisse", MarkerFamily.INDUSTRIE),
    @SerializedName("in_bassin")
    IN_BASSIN("in_bassin", "Bassin", MarkerFamily.INDUSTRIE),
    @SerializedName("in_bassin_orage")
    IN_BASSIN_ORAGE("in_bassin_orage", "Bassin d'orage", MarkerFamily.INDUSTRIE),
    @SerializedName("in_caniveau")
    IN_CANIVEAU("in_caniveau", "Caniveau", MarkerFamily.INDUSTRIE),
    @SerializedName("in_chateau_eau")
    IN_CHATEAU_EAU("in_chateau_eau", "Château d'eau", MarkerFamily.INDUSTRIE),
    @SerializedName("in_chemin_roulement")
    IN_CHEMIN_ROULEMENT("in_chemin_roulement", "Chemin de roulement", MarkerFamily.INDUSTRIE),
    @SerializedName("in_colonne")
    IN_COLONNE("in_colonne", "Colonne", MarkerFamily.INDUSTRIE),
    @SerializedName("in_convoyeur_bande")
    IN_CONVOYEUR_BANDE("in_convoyeur_bande", "Convoyeur à bande", MarkerFamily.INDUSTRIE),
    @SerializedName("in_cuve")
    IN_CUVE("in_cuve", "Cuve", MarkerFamily.INDUSTRIE),
    @SerializedName("in_decanteur")
    IN_DECANTEUR("in_decanteur", "Décanteur", MarkerFamily.INDUSTRIE),
    @SerializedName("in_degraisseur")
    IN_DEGRAISSEUR("in_degraisseur", "Dégraisseur", MarkerFamily.INDUSTRIE),
    @SerializedName("in_echangeur")
    IN_ECHANGEUR("in_echangeur", "Échangeur", MarkerFamily.INDUSTRIE),
    /**
     * IN_FOSSE and IN_FOSSE_RELEVAGE are separate codes, and Gson matches the whole string, so
     * "in_fosse" never resolves to the longer one.
     */
    @SerializedName("in_fosse")
    IN_FOSSE("in_fosse", "Fosse", MarkerFamily.INDUSTRIE),
    @SerializedName("in_fosse_relevage")
    IN_FOSSE_RELEVAGE("in_fosse_relevage", "Fosse de relevage", MarkerFamily.INDUSTRIE),
    @SerializedName("in_four")
    IN_FOUR("in_four", "Four", MarkerFamily.INDUSTRIE),
    @SerializedName("in_galerie")
    IN_GALERIE("in_galerie", "Galerie", MarkerFamily.INDUSTRIE),
    @SerializedName("in_moteur")
    IN_MOTEUR("in_moteur", "Moteur", MarkerFamily.INDUSTRIE),
    @SerializedName("in_pompe")
    IN_POMPE("in_pompe", "Pompe", MarkerFamily.INDUSTRIE),
    @SerializedName("in_pont")
    IN_PONT("in_pont", "Pont", MarkerFamily.INDUSTRIE),
    @SerializedName("in_poste_relevage")
    IN_POSTE_RELEVAGE("in_poste_relevage", "Poste de relevage", MarkerFamily.INDUSTRIE),
    @SerializedName("in_presse")
    IN_PRESSE("in_presse", "Presse", MarkerFamily.INDUSTRIE),
    @SerializedName("in_reacteur")
    IN_REACTEUR("in_reacteur", "Réacteur", MarkerFamily.INDUSTRIE),
    @SerializedName("in_retention")
    IN_RETENTION("in_retention", "Rétention", MarkerFamily.INDUSTRIE),
    @SerializedName("in_separateur_hydrocarbure")
    IN_SEPARATEUR_HYDROCARBURE("in_separateur_hydrocarbure", "Séparateur à hydrocarbures", MarkerFamily.INDUSTRIE),
    @SerializedName("in_silo")
    IN_SILO("in_silo", "Silo", MarkerFamily.INDUSTRIE),
    @SerializedName("in_tar")
    IN_TAR("in_tar", "Tour aéroréfrigérante", MarkerFamily.INDUSTRIE),
    @SerializedName("in_toit")
    IN_TOIT("in_toit", "Toit", MarkerFamily.INDUSTRIE),
    @SerializedName("in_tour_lavage")
    IN_TOUR_LAVAGE("in_tour_lavage", "Tour de lavage", MarkerFamily.INDUSTRIE),
    @SerializedName("in_voirie")
    IN_VOIRIE("in_voirie", "Voirie", MarkerFamily.INDUSTRIE);

    /**
     * Every constant here passes a non-null label, so the fallback applies only to a constant
     * added with a null label. Such a constant would print, for example, "in_voirie" for
     * IN_VOIRIE, and Locale.getDefault() makes that text depend on the device's language settings.
     */
    override fun toString(): String = label ?: name.lowercase(Locale.getDefault())

    /**
     * The filter walks every constant on each call and builds a new list. A family with no
     * constants yields an empty list, not null.
     */
    companion object {
        /**
         * Categories of one family, in declaration order.
         */
        fun categoriesForMarkerFamily(family: MarkerFamily): List<MarkerCategory> =
            entries.filter { it.markerFamily == family }
    }
}
