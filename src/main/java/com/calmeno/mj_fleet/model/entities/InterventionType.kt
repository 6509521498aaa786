/*
 * Maps the intervention codes exchanged with the server to constants, each tagged with an
 * assignment class and a French display label. Gson reads and writes the @SerializedName string,
 * and fromValue looks up the same string held in value. The two must stay identical for a constant
 * to round-trip both ways. String conversion yields the label, not the name or the code. @Keep
 * stops code shrinking from removing or renaming the constants that Gson reaches by reflection.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Type of an intervention. value is the code the server sends (the lowercased name, or the
 * French name for the constants named in English), aClass the family it is listed under when a
 * new assignment is created, and label the display text, which toString() returns.
 */
@Keep
enum class InterventionType(val value: String, val aClass: AssignmentClass, val label: String) : Serializable {
    /**
     * The first two constants are the only ones in class BLK.
     */
    @SerializedName("indetermine")
    INDETERMINE("indetermine", AssignmentClass.BLK, "Indéterminé"),
    @SerializedName("starting_time")
    STARTING_TIME("starting_time", AssignmentClass.BLK, "Heure de départ"),
    /**
     * INTERNE_AGENCE is the only constant in class DI.
     */
    @SerializedName("interne_agence")
    INTERNE_AGENCE("interne_agence", AssignmentClass.DI, "Interne agence"),
    /**
     * CURAGE has no prefix and falls under AS, while HI_CURAGE and PL_CURAGE carry the same label
     * "Curage" under other classes. The label alone therefore does not identify the type, so
     * compare value or the constant instead.
     */
    @SerializedName("curage")
    CURAGE("curage", AssignmentClass.AS, "Curage"),
    /**
     * CURAGE_AVANT_ITV has no tv_ prefix yet is placed in class TV, so the prefix of value is not
     * a reliable guide to aClass for the constants without a prefix.
     */
    @SerializedName("curage_avant_itv")
    CURAGE_AVANT_ITV("curage_avant_itv", AssignmentClass.TV, "Curage avant ITV"),
    /**
     * Persisting name instead of value would store "SKIMMING", which fromValue does not recognise
     * and returns null for; "ecremage" is the string that resolves.
     */
    @SerializedName("ecremage")
    SKIMMING("ecremage", AssignmentClass.AS, "Écrémage"),
    @SerializedName("pompage_nettoyage")
    POMPAGE_NETTOYAGE("pompage_nettoyage", AssignmentClass.AS, "Pompage nettoyage"),
    /**
     * This constant splits its names the same way as SKIMMING: the constant is CLEANING_DEGASSING
     * and the wire string is "nettoyage_degazage".
     */
    @SerializedName("nettoyage_degazage")
    CLEANING_DEGASSING("nettoyage_degazage", AssignmentClass.AS, "Nettoyage dégazage"),
    /**
     * The slash appears only in the display text, and value keeps a code made of letters and
     * underscores.
     */
    @SerializedName("nettoyage_hp_thp")
    CLEANING_HP_THP("nettoyage_hp_thp", AssignmentClass.AS, "Nettoyage HP / THP"),
    @SerializedName("desobstruction")
    DESOBSTRUCTION("desobstruction", AssignmentClass.AS, "Désobstruction"),
    /**
     * The wire string is "pompage_vidange", so fromValue("pumping_drain") returns null.
     */
    @SerializedName("pompage_vidange")
    PUMPING_DRAIN("pompage_vidange", AssignmentClass.AS, "Pompage vidange"),
    /**
     * DEPOTAGE and MD_DEPOTAGE share the label "Dépotage" but have distinct values and classes.
     */
    @SerializedName("depotage")
    DEPOTAGE("depotage", AssignmentClass.AS, "Dépotage"),
    @SerializedName("controle_ecoulement")
    CONTROLE_ECOULEMENT("controle_ecoulement", AssignmentClass.AS, "Contrôle d'écoulement"),
    @SerializedName("obturation")
    OBTURATION("obturation", AssignmentClass.AS, "Obturation"),
    @SerializedName("prise_d_eau")
    PRISE_D_EAU("prise_d_eau", AssignmentClass.AS, "Prise d'eau"),
    @SerializedName("releve_encrassement")
    RELEVE_ENCRASSEMENT("releve_encrassement", AssignmentClass.AS, "Relevé d'encrassement"),
    @SerializedName("releve_terrain")
    RELEVE_TERRAIN("releve_terrain", AssignmentClass.AS, "Relevé terrain"),
    /**
     * CUTTING_REMOVAL sits in class IN with value "decoupage_enlevement". IN_DECOUPAGE_ENLEVEMENT
     * has value "in_decoupage_enlevement" and the same label, so only the prefix in value tells
     * them apart.
     */
    @SerializedName("decoupage_enlevement")
    CUTTING_REMOVAL("decoupage_enlevement", AssignmentClass.IN, "Découpage enlèvement"),
    /**
     * From here to the end, every code carries a prefix equal to its class name in lowercase; for
     * example, "de_depose" falls under DE.
     */
    @SerializedName("de_depose")
    DE_DEPOSE("de_depose", AssignmentClass.DE, "Dépose"),
    /**
     * DE_POMPAGE and MD_POMPAGE share the label "Pompage", so their toString() results are equal
     * and display text alone cannot tell them apart.
     */
    @SerializedName("de_pompage")
    DE_POMPAGE("de_pompage", AssignmentClass.DE, "Pompage"),
    @SerializedName("de_traitement_dechet")
    DE_TRAITEMENT_DECHET("de_traitement_dechet", AssignmentClass.DE, "Traitement déchet"),
    @SerializedName("de_transport")
    DE_TRANSPORT("de_transport", AssignmentClass.DE, "Transport"),
    @SerializedName("hi_assechement")
    HI_ASSECHEMENT("hi_assechement", AssignmentClass.HI, "Assèchement"),
    @SerializedName("hi_curage")
    HI_CURAGE("hi_curage", AssignmentClass.HI, "Curage"),
    @SerializedName("hi_debouchage")
    HI_DEBOUCHAGE("hi_debouchage", AssignmentClass.HI, "Débouchage"),
    @SerializedName("hi_degraissage")
    HI_DEGREASING("hi_degraissage", AssignmentClass.HI, "Dégraissage"),
    @SerializedName("hi_depigeonnage")
    HI_DEPIGEONNAGE("hi_depigeonnage", AssignmentClass.HI, "Dépigeonnage"),
    @SerializedName("hi_deratisation")
    HI_DERATISATION("hi_deratisation", AssignmentClass.HI, "Dératisation"),
    @SerializedName("hi_desinfection")
    HI_DESINFECTION("hi_desinfection", AssignmentClass.HI, "Désinfection"),
    @SerializedName("hi_desinsectisation")
    HI_DESINSECTISATION("hi_desinsectisation", AssignmentClass.HI, "Désinsectisation"),
    @SerializedName("hi_detartrage")
    HI_DETARTRAGE("hi_detartrage", AssignmentClass.HI, "Détartrage"),
    @SerializedName("hi_nettoyage_desinfection")
    HI_NETTOYAGE_DESINFECTION("hi_nettoyage_desinfection", AssignmentClass.HI, "Nettoyage désinfection"),
    /**
     * This constant has the same label as PL_POMPAGE_NETTOYAGE_BAC_GRAISSE; only value and aClass
     * differ.
     */
    @SerializedName("hi_pompage_nettoyage_bac_graisse")
    HI_POMPAGE_NETTOYAGE_BAC_GRAISSE("hi_pompage_nettoyage_bac_graisse", AssignmentClass.HI, "Pompage nettoyage bac à graisse"),
    /**
     * This constant has the same label as PL_POMPAGE_NETTOYAGE_SEPARATEUR_HYDROCARBURE in class
     * PL.
     */
    @SerializedName("hi_pompage_nettoyage_separateur_hydrocarbure")
    HI_POMPAGE_NETTOYAGE_SEPARATEUR_HYDROCARBURE("hi_pompage_nettoyage_separateur_hydrocarbure", AssignmentClass.HI, "Pompage nettoyage séparateur à hydrocarbures"),
    @SerializedName("ho_avant_travaux")
    HO_AVANT_TRAVAUX("ho_avant_travaux", AssignmentClass.HO, "Avant travaux"),
    @SerializedName("ho_chemisage_continu")
    HO_CHEMISAGE_CONTINU("ho_chemisage_continu", AssignmentClass.HO, "Chemisage continu"),
    @SerializedName("ho_chemisage_partiel")
    HO_CHEMISAGE_PARTIEL("ho_chemisage_partiel", AssignmentClass.HO, "Chemisage partiel"),
    /**
     * The label is uppercase while value stays lowercase "ho_itv". fromValue compares exactly, so
     * "HO_ITV" does not match.
     */
    @SerializedName("ho_itv")
    HO_ITV("ho_itv", AssignmentClass.HO, "ITV"),
    @SerializedName("ho_rapports")
    HO_RAPPORTS("ho_rapports", AssignmentClass.HO, "Rapports"),
    @SerializedName("ho_rehabilitations_regard")
    HO_REHABILITATIONS_REGARD("ho_rehabilitations_regard", AssignmentClass.HO, "Réhabilitations regard"),
    @SerializedName("ho_robot")
    HO_ROBOT("ho_robot", AssignmentClass.HO, "Robot"),
    @SerializedName("in_aspiration")
    IN_ASPIRATION("in_aspiration", AssignmentClass.IN, "Aspiration"),
    @SerializedName("in_decapage")
    IN_DECAPAGE("in_decapage", AssignmentClass.IN, "Décapage"),
    @SerializedName("in_decoupage_enlevement")
    IN_DECOUPAGE_ENLEVEMENT("in_decoupage_enlevement", AssignmentClass.IN, "Découpage enlèvement"),
    @SerializedName("in_degazage")
    IN_DEGAZAGE("in_degazage", AssignmentClass.IN, "Dégazage"),
    @SerializedName("in_neutralisation")
    IN_NEUTRALISATION("in_neutralisation", AssignmentClass.IN, "Neutralisation"),
    @SerializedName("in_pompage_transport")
    IN_POMPAGE_TRANSPORT("in_pompage_transport", AssignmentClass.IN, "Pompage transport"),
    /**
     * Class MD holds the four constants from MD_CHARGEMENT to MD_RECUPERATION.
     */
    @SerializedName("md_chargement")
    MD_CHARGEMENT("md_chargement", AssignmentClass.MD, "Chargement"),
    @SerializedName("md_depotage")
    MD_DEPOTAGE("md_depotage", AssignmentClass.MD, "Dépotage"),
    @SerializedName("md_pompage")
    MD_POMPAGE("md_pompage", AssignmentClass.MD, "Pompage"),
    @SerializedName("md_recuperation")
    MD_RECUPERATION("md_recuperation", AssignmentClass.MD, "Récupération"),
    @SerializedName("mg_depannage")
    MG_DEPANNAGE("mg_depannage", AssignmentClass.MG, "Dépannage"),
    @SerializedName("mg_visite_electrique")
    MG_VISITE_ELECTRIQUE("mg_visite_electrique", AssignmentClass.MG, "Visite électrique"),
    @SerializedName("mg_visite_electromecanique")
    MG_VISITE_ELECTROMECANIQUE("mg_visite_electromecanique", AssignmentClass.MG, "Visite électromécanique"),
    @SerializedName("mg_visite_electromecanique_vidange")
    MG_VISITE_ELECTROMECANIQUE_VIDANGE("mg_visite_electromecanique_vidange", AssignmentClass.MG, "Visite électromécanique avec vidange"),
    @SerializedName("mg_visite_mecanique_vidange")
    MG_VISITE_MECANIQUE_VIDANGE("mg_visite_mecanique_vidange", AssignmentClass.MG, "Visite mécanique avec vidange"),
    @SerializedName("ms_balayage")
    MS_BALAYAGE("ms_balayage", AssignmentClass.MS, "Balayage"),
    @SerializedName("ms_controle_obturateur")
    MS_CONTROLE_OBTURATEUR("ms_controle_obturateur", AssignmentClass.MS, "Contrôle obturateur"),
    @SerializedName("ms_controle_plomberie")
    MS_CONTROLE_PLOMBERIE("ms_controle_plomberie", AssignmentClass.MS, "Contrôle plomberie"),
    @SerializedName("ms_controle_poste_relevage")
    MS_CONTROLE_POSTE_RELEVAGE("ms_controle_poste_relevage", AssignmentClass.MS, "Contrôle poste de relevage"),
    @SerializedName("ms_entretien_maintenance_surpresseur")
    MS_ENTRETIEN_MAINTENANCE_SURPRESSEUR("ms_entretien_maintenance_surpresseur", AssignmentClass.MS, "Entretien maintenance surpresseur"),
    @SerializedName("ms_maintenance_depannage_air_ventilation")
    MS_MAINTENANCE_DEPANNAGE_AIR_VENTILATION("ms_maintenance_depannage_air_ventilation", AssignmentClass.MS, "Maintenance dépannage air ventilation"),
    @SerializedName("ms_ramonage")
    MS_RAMONAGE("ms_ramonage", AssignmentClass.MS, "Ramonage"),
    /**
     * Class PL holds the seven constants from PL_CURAGE to PL_REGIE.
     */
    @SerializedName("pl_curage")
    PL_CURAGE("pl_curage", AssignmentClass.PL, "Curage"),
    @SerializedName("pl_pompage_nettoyage_bac_graisse")
    PL_POMPAGE_NETTOYAGE_BAC_GRAISSE("pl_pompage_nettoyage_bac_graisse", AssignmentClass.PL, "Pompage nettoyage bac à graisse"),
    @SerializedName("pl_pompage_nettoyage_capacite_avec_adr")
    PL_POMPAGE_NETTOYAGE_CAPACITE_AVEC_ADR("pl_pompage_nettoyage_capacite_avec_adr", AssignmentClass.PL, "Pompage nettoyage capacité avec ADR"),
    @SerializedName("pl_pompage_nettoyage_capacite_sans_adr")
    PL_POMPAGE_NETTOYAGE_CAPACITE_SANS_ADR("pl_pompage_nettoyage_capacite_sans_adr", AssignmentClass.PL, "Pompage nettoyage capacité sans ADR"),
    @SerializedName("pl_pompage_nettoyage_ouvrage_ciel_ouvert")
    PL_POMPAGE_NETTOYAGE_OUVRAGE_CIEL_OUVERT("pl_pompage_nettoyage_ouvrage_ciel_ouvert", AssignmentClass.PL, "Pompage nettoyage ouvrage à ciel ouvert"),
    @SerializedName("pl_pompage_nettoyage_separateur_hydrocarbure")
    PL_POMPAGE_NETTOYAGE_SEPARATEUR_HYDROCARBURE("pl_pompage_nettoyage_separateur_hydrocarbure", AssignmentClass.PL, "Pompage nettoyage séparateur à hydrocarbures"),
    @SerializedName("pl_regie")
    PL_REGIE("pl_regie", AssignmentClass.PL, "Régie"),
    /**
     * Class TV starts here and also holds CURAGE_AVANT_ITV, declared near the top. entries keeps
     * declaration order, so a filter by class would return that constant first.
     */
    @SerializedName("tv_essai_canalisation_refoulement")
    TV_ESSAI_CANALISATION_REFOULEMENT("tv_essai_canalisation_refoulement", AssignmentClass.TV, "Essai canalisation de refoulement"),
    @SerializedName("tv_essai_compactage")
    TV_ESSAI_COMPACTAGE("tv_essai_compactage", AssignmentClass.TV, "Essai de compactage"),
    @SerializedName("tv_essai_etancheite_air")
    TV_ESSAI_ETANCHEITE_AIR("tv_essai_etancheite_air", AssignmentClass.TV, "Essai d'étanchéité à l'air"),
    @SerializedName("tv_essai_etancheite_eau")
    TV_ESSAI_ETANCHEITE_EAU("tv_essai_etancheite_eau", AssignmentClass.TV, "Essai d'étanchéité à l'eau"),
    @SerializedName("tv_essai_mise_en_eau")
    TV_ESSAI_MISE_EN_EAU("tv_essai_mise_en_eau", AssignmentClass.TV, "Essai de mise en eau"),
    @SerializedName("tv_inspection_visuelle")
    TV_INSPECTION_VISUELLE("tv_inspection_visuelle", AssignmentClass.TV, "Inspection visuelle"),
    @SerializedName("tv_mise_en_eau")
    TV_MISE_EN_EAU("tv_mise_en_eau", AssignmentClass.TV, "Mise en eau"),
    @SerializedName("tv_recherche_fuite")
    TV_RECHERCHE_FUITE("tv_recherche_fuite", AssignmentClass.TV, "Recherche de fuite");

    /**
     * Returns label, so string templates and adapters show French text rather than the constant
     * name; code that needs the server code must read value.
     */
    override fun toString(): String = label

    /**
     * The scan walks entries in declaration order and stops at the first equal value. All values
     * here are distinct, so the order does not change the result. For example,
     * fromValue("hi_curage") gives HI_CURAGE, and fromValue("Curage") gives null because labels
     * are not matched.
     */
    companion object {
        /**
         * Returns null for a null or unknown value. Matching is exact against each constant's
         * wire string.
         */
        fun fromValue(value: String?): InterventionType? = entries.firstOrNull { it.value == value }
    }
}
