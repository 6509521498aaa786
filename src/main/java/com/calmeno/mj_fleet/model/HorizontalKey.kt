/*
 * Work types, each with a Gson wire name from @SerializedName, a private value string and a French
 * label. Gson reads and writes the annotation names, not value. toString returns value, and falls
 * back to the lowercased constant name only when value is null. Example: ITV_RECEPTION.toString()
 * gives "itv_reception", the same text Gson writes for it.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Locale

@Keep
enum class HorizontalKey(private val value: String? = null, val label: String? = null) {

    @SerializedName("itv_collecteur")
    ITV_COLLECTEUR("itv_collecteur", "ITV de collecteur"),

    @SerializedName("itv_branchement_regard")
    ITV_BRANCHEMENT_REGARD("itv_branchement_regard", "ITV de branchement depuis le regard"),

    @SerializedName("itv_sat_branchement_collecteur")
    ITV_SAT_BRANCHEMENT_COLLECTEUR("itv_sat_branchement_collecteur", "ITV SAT de branchement depuis le collecteur"),

    @SerializedName("itv_reception")
    ITV_RECEPTION("itv_reception", "ITV réception"),

    @SerializedName("fraisage")
    FRAISAGE("fraisage", "Fraisage"),

    @SerializedName("fraisage_milieu_amiante")
    FRAISAGE_MILIEU_AMIANTE("fraisage_milieu_amiante", "Fraisage milieu amianté"),

    @SerializedName("reperage_branchements")
    REPERAGE_BRANCHEMENTS("reperage_branchements", "Repérage de branchements"),

    @SerializedName("reconnexion_branchements_interieur")
    RECONNEXION_BRANCHEMENTS_INTERIEUR("reconnexion_branchements_interieur", "Reconnexion de branchements par l'intérieur"),

    @SerializedName("etanchement_injection_resine_top_hat")
    ETANCHEMENT_INJECTION_RESINE_TOP_HAT("etanchement_injection_resine_top_hat", "Etanchement par injection de résine / Top Hat"),

    @SerializedName("reouverture_branchements")
    REOUVERTURE_BRANCHEMENTS("reouverture_branchements", "Réouverture de branchements"),

    @SerializedName("manchette_composite")
    MANCHETTE_COMPOSITE("manchette_composite", "Manchette composite"),

    @SerializedName("manchon_mecanique")
    MANCHON_MECANIQUE("manchon_mecanique", "Manchon mécanique"),

    /**
     * Same pattern as the others; the arguments are only split over several lines.
     */
    @SerializedName("gaine_feutre_polyester_resine_epoxy")
    GAINE_FEUTRE_POLYESTER_RESINE_EPOXY (
        "gaine_feutre_polyester_resine_epoxy",
        "Chemisage continu avec gaine feutre polyester - résine époxy"
    ),
    @SerializedName("gaine_fibre_verre_resine_photodurcissable")
    GAINE_FIBRE_VERRE_RESINE_PHOTODURCISSABLE("gaine_fibre_verre_resine_photodurcissable", "Chemisage continu avec gaine fibre de verre - résine photodurcissable"),

    @SerializedName("boite_branchements")
    BOITE_BRANCHEMENTS("boite_branchements", "Chemisage continu depuis la boîte de branchements"),

    @SerializedName("branchements_collecteur")
    BRANCHEMENTS_COLLECTEUR("branchements_collecteur", "Chemisage continu des branchements depuis le collecteur"),

    @SerializedName("conduite_eau_potable")
    CONDUITE_EAU_POTABLE("conduite_eau_potable", "Chemisage continu de conduite Eau potable"),

    @SerializedName("raccordement_gaine_extremites_aep")
    RACCORDEMENT_GAINE_EXTREMITES_AEP("raccordement_gaine_extremites_aep", "Raccordement de la gaine aux extrémités AEP"),

    @SerializedName("rehabilitation_raccordements_branchement_interieur")
    REHABILITATION_RACCORDEMENTS_BRANCHEMENT_INTERIEUR("rehabilitation_raccordements_branchement_intérieur", "Réhabilitation des raccordements de branchement par l'intérieur"),

    @SerializedName("etanchement_manuel")
    ETANCHEMENT_MANUEL("etanchement_manuel", "Etanchement manuel"),

    @SerializedName("etanchement_projection")
    ETANCHEMENT_PROJECTION("etanchement_projection", "Etanchement par projection"),

    @SerializedName("echelonnerie")
    ECHELONNERIE("echelonnerie", "Echelonnerie"),

    @SerializedName("tampon_fermeture")
    TAMPON_FERMETURE("tampon_fermeture", "Tampon/Fermeture"),

    @SerializedName("essai_flexion_3_points")
    ESSAI_FLEXION_3_POINTS("essai_flexion_3_points", "Essai de flexion 3 points"),

    @SerializedName("test_etancheite_air")
    TEST_ETANCHEITE_AIR("test_etancheite_air", "Test d'étanchéité à l'air"),

    @SerializedName("test_etancheite_eau")
    TEST_ETANCHEITE_EAU("test_etancheite_eau", "Test d'étanchéité à l'eau"),

    @SerializedName("creation_rapports")
    CREATION_RAPPORTS("creation_rapports", "Création de rapports"),

    @SerializedName("reception_chantier")
    RECEPTION_CHANTIER("reception_chantier", "Réception chantier"),

    @SerializedName("signalisation_protection_balisage")
    SIGNALISATION_PROTECTION_BALISAGE("signalisation_protection_balisage", "Signalisation / Protection / Balisage"),

    @SerializedName("reconnaissance_chantier_constat_etat_lieux")
    RECONNAISSANCE_CHANTIER_CONSTAT_ETAT_LIEUX("reconnaissance_chantier_constat_etat_lieux", "Reconnaissance chantier / Constat Etat des lieux"),

    @SerializedName("curage")
    CURAGE("curage", "Curage"),

    @SerializedName("derivation_effluents_obturation_pompage")
    DERIVATION_EFFLUENTS_OBTURATION_POMPAGE("derivation_effluents_obturation_pompage", "Dérivation Effluents : obturation / pompage");

    /**
     * Every constant here passes a non-null value, so the lowercase fallback, which uses the
     * default locale, only applies to a constant added without one.
     */
    override fun toString(): String {
        return value
            ?: name.lowercase(Locale.getDefault())
    }

    /**
     * Declares nothing; it gives HorizontalKey a Companion receiver for extension functions.
     */
    companion object
}
