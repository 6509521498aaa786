/*
 * Links each report kind to the intervention types it covers, and answers the reverse question
 * through the companion lookup. That lookup walks values() in declaration order and keeps every
 * entry whose filter contains the given type. So the order of the entries here is the order
 * callers receive. Entries with an empty filter never match any type and can only be chosen
 * directly.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

/**
 * Keep stops Android code shrinking from removing or renaming this enum, so its constants keep
 * their declared names after minification.
 */
@Keep
enum class ReportType(val filter: List<InterventionType>) {
    /**
     * An empty filter means reportTypesForInterventionType never returns DEFAULT.
     */
    DEFAULT(listOf()),
    MG_DEPANNAGE(listOf(InterventionType.MG_DEPANNAGE)),
    /**
     * One report kind can cover several intervention types: any of these four resolves back to
     * MAINTENANCE_GENERIQUE.
     */
    MAINTENANCE_GENERIQUE(
        listOf(
            InterventionType.MG_VISITE_ELECTRIQUE,
            InterventionType.MG_VISITE_ELECTROMECANIQUE,
            InterventionType.MG_VISITE_ELECTROMECANIQUE_VIDANGE,
            InterventionType.MG_VISITE_MECANIQUE_VIDANGE,
        )
    ),
    INTERNAL(listOf(InterventionType.INTERNE_AGENCE)),
    CURING(listOf(InterventionType.CURAGE)),
    CLEANING(listOf(InterventionType.POMPAGE_NETTOYAGE, InterventionType.RELEVE_ENCRASSEMENT, InterventionType.DESOBSTRUCTION, InterventionType.PRISE_D_EAU)),
    CLEANING_TP_THP(listOf(InterventionType.CLEANING_HP_THP)),
    UNLOADING(listOf(InterventionType.DEPOTAGE)),
    /**
     * Mixes a plain type with an IN_-prefixed one, so IN_DECOUPAGE_ENLEVEMENT resolves here and
     * not to one of the IN_ entries below.
     */
    CUTTING_REMOVAL(listOf(InterventionType.CUTTING_REMOVAL, InterventionType.IN_DECOUPAGE_ENLEVEMENT)),
    SKIMMING(listOf(InterventionType.SKIMMING)),
    PUMPING_DRAIN(listOf(InterventionType.PUMPING_DRAIN)),
    CLEANING_DEGASSING(listOf(InterventionType.CLEANING_DEGASSING)),
    OBTURATION(listOf(InterventionType.OBTURATION)),
    CONTROLE_ECOULEMENT(listOf(InterventionType.CONTROLE_ECOULEMENT)),
    /**
     * Also has an empty filter, so the lookup never returns it.
     */
    AS_FREE_COMMENT(listOf()),
    TV(
        listOf(
            InterventionType.CURAGE_AVANT_ITV,
            InterventionType.TV_INSPECTION_VISUELLE,
            InterventionType.TV_ESSAI_ETANCHEITE_AIR,
            InterventionType.TV_ESSAI_ETANCHEITE_EAU,
            InterventionType.TV_ESSAI_MISE_EN_EAU,
            InterventionType.TV_ESSAI_CANALISATION_REFOULEMENT,
            InterventionType.TV_ESSAI_COMPACTAGE,
            InterventionType.TV_RECHERCHE_FUITE,
            InterventionType.TV_MISE_EN_EAU
        )
    ),

    HI_DEBOUCHAGE(listOf(InterventionType.HI_DEBOUCHAGE)),
    HI_DETARTRAGE(listOf(InterventionType.HI_DETARTRAGE)),
    HI_CURAGE(listOf(InterventionType.HI_CURAGE)),
    HI_POMPAGE_NETTOYAGE(
        listOf(
            InterventionType.HI_POMPAGE_NETTOYAGE_BAC_GRAISSE,
            InterventionType.HI_POMPAGE_NETTOYAGE_SEPARATEUR_HYDROCARBURE
        )
    ),
    HI_ASSECHEMENT(listOf(InterventionType.HI_ASSECHEMENT)),
    HI_DESINFECTION(listOf(InterventionType.HI_DESINFECTION)),
    HI_NETTOYAGE_DESINFECTION(listOf(InterventionType.HI_NETTOYAGE_DESINFECTION)),
    HI_DEPIGEONNAGE(listOf(InterventionType.HI_DEPIGEONNAGE)),
    HI_DESINSECTISATION(listOf(InterventionType.HI_DESINSECTISATION)),
    HI_DERATISATION(listOf(InterventionType.HI_DERATISATION)),
    HI_DEGREASING(listOf(InterventionType.HI_DEGREASING)),


    PL(
        listOf(
            InterventionType.PL_CURAGE,
            InterventionType.PL_POMPAGE_NETTOYAGE_BAC_GRAISSE,
            InterventionType.PL_POMPAGE_NETTOYAGE_SEPARATEUR_HYDROCARBURE,
            InterventionType.PL_POMPAGE_NETTOYAGE_OUVRAGE_CIEL_OUVERT,
            InterventionType.PL_POMPAGE_NETTOYAGE_CAPACITE_AVEC_ADR,
            InterventionType.PL_POMPAGE_NETTOYAGE_CAPACITE_SANS_ADR
        )
    ),
    MS_MAINTENANCE_SUPPRESSEUR(listOf(InterventionType.MS_ENTRETIEN_MAINTENANCE_SURPRESSEUR)),
    MS_MAINTENANCE_AIR_VENTILATION(listOf(InterventionType.MS_MAINTENANCE_DEPANNAGE_AIR_VENTILATION)),
    MS_CONTROLE_PLOMBERIE(listOf(InterventionType.MS_CONTROLE_PLOMBERIE)),
    MS_CONTROLE_OBTURATEUR(listOf(InterventionType.MS_CONTROLE_OBTURATEUR)),
    MS_BALAYAGE(listOf(InterventionType.MS_BALAYAGE)),
    MS_RAMONAGE(listOf(InterventionType.MS_RAMONAGE)),
    MS_POSTE_RELEVAGE(listOf(InterventionType.MS_CONTROLE_POSTE_RELEVAGE)),

    /**
     * Groups four MD_ intervention types under one report kind.
     */
    MD(listOf(InterventionType.MD_DEPOTAGE,InterventionType.MD_RECUPERATION,InterventionType.MD_POMPAGE, InterventionType.MD_CHARGEMENT)),

    IN_DECAPAGE(listOf(InterventionType.IN_DECAPAGE)),
    IN_DEGAZING(listOf(InterventionType.IN_DEGAZAGE)),
    IN_PUMPING_TRANSPORT(listOf(InterventionType.IN_POMPAGE_TRANSPORT)),
    IN_ASPIRATION(listOf(InterventionType.IN_ASPIRATION)),
    /**
     * Matched by IN_NEUTRALISATION, which shows that the lookup follows the filter contents and
     * not the constant names.
     */
    IN_INJECTION(listOf(InterventionType.IN_NEUTRALISATION)),

    /**
     * Both waste treatment and DE_POMPAGE resolve to this single entry. No DE_ entry lists
     * DE_POMPAGE by itself.
     */
    DE_WASTE_TREATMENT(listOf(InterventionType.DE_TRAITEMENT_DECHET, InterventionType.DE_POMPAGE)),
    DE_TRANSPORT(listOf(InterventionType.DE_TRANSPORT)),
    DE_UNLOADING(listOf(InterventionType.DE_DEPOSE)),

    RELEVE_TERRAIN(listOf(InterventionType.RELEVE_TERRAIN)),

    HO(listOf(
        InterventionType.HO_ITV,
        InterventionType.HO_ROBOT,
        InterventionType.HO_CHEMISAGE_PARTIEL,
        InterventionType.HO_CHEMISAGE_CONTINU,
        InterventionType.HO_REHABILITATIONS_REGARD,
        InterventionType.HO_RAPPORTS,
        InterventionType.HO_AVANT_TRAVAUX))
    /**
     * This semicolon ends the constant list and is required before the companion object can be
     * declared.
     */
    ;

    companion object {
        /**
         * values() returns a fresh array on each call, and every filter is scanned, so the cost
         * grows with entries times filter sizes. For example, DEPOTAGE returns [UNLOADING], and a
         * type listed in no filter returns an empty list.
         */
        fun reportTypesForInterventionType(type: InterventionType) = values().filter { type in it.filter }
    }
}
