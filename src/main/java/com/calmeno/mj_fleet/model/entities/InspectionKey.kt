/*
 * Defines the fixed set of inspection checklist items, each carrying two strings: the
 * @SerializedName text that Gson reads and writes in JSON, and a French label held in value that
 * toString() returns for display. The Kotlin constant name does not appear in JSON, so renaming a
 * constant leaves the JSON unchanged, while editing a @SerializedName string changes what is sent
 * and accepted. Constant names are grouped by prefixes (plumbing per room, coffret, polluplug,
 * poste de relevage), but most serialized names drop those prefixes.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Locale

@Keep
enum class InspectionKey(val value: String? = null) {

    /**
     * Worked example: Gson writes ARMOIRE_COMMANDE as "armoire_commande" and parses that string
     * back to this constant, toString() returns "Armoire de commande", and name stays
     * "ARMOIRE_COMMANDE".
     */
    @SerializedName("armoire_commande")
    ARMOIRE_COMMANDE("Armoire de commande"),

    @SerializedName("capteurs")
    CAPTEURS("Capteurs"),

    @SerializedName("pompes")
    POMPES("Pompes"),

    @SerializedName("vases_expansion")
    VASES_EXPANSION("Vases d'expansion"),

    @SerializedName("tuyauteries")
    TUYAUTERIES("Tuyauteries"),

    @SerializedName("entretien_pompe_relevage")
    ENTRETIEN_POMPE_RELEVAGE("Entretien pompe de relevage"),

    @SerializedName("autres_equipements")
    AUTRES_EQUIPEMENTS("Autres équipements"),

    /**
     * Labels keep French accents such as é and â, so display code receives non-ASCII text, while
     * the serialized names stay plain lowercase ASCII with underscores.
     */
    @SerializedName("depoussierage_nettoyage_parois_caisson")
    DEPOUSSIERAGE_NETTOYAGE_PAROIS_CAISSON("Dépoussiérage nettoyage parois caisson"),

    @SerializedName("depoussierage_nettoyage_moteur")
    DEPOUSSIERAGE_NETTOYAGE_MOTEUR("Dépoussiérage nettoyage moteur"),

    @SerializedName("depoussierage_nettoyage_ventilateur")
    DEPOUSSIERAGE_NETTOYAGE_VENTILATEUR("Dépoussiérage nettoyage ventilateur"),

    @SerializedName("recherche_bruit_jeux_anormaux")
    RECHERCHE_BRUIT_JEUX_ANORMAUX("Recherche de bruits et jeux anormaux"),

    @SerializedName("verification_tension_courroie")
    VERIFICATION_TENSION_COURROIE("Vérification et tension courroie"),

    @SerializedName("verification_capteur")
    VERIFICATION_CAPTEUR("Vérification capteur"),

    @SerializedName("verification_boitier_alarme")
    VERIFICATION_BOITIER_ALARME("Vérification boitier d'alarme"),

    @SerializedName("verification_boitier_dsc")
    VERIFICATION_BOITIER_DSC("Vérification boitier DSC"),

    @SerializedName("verification_reglage_asservissement")
    VERIFICATION_REGLAGE_ASSERVISSEMENT("Vérification et réglage asservissement"),

    @SerializedName("verification_reseau_aeraulique")
    VERIFICATION_RESEAU_AERAULIQUE("Vérification état réseau aéraulique"),

    @SerializedName("verification_manchettes_souples")
    VERIFICATION_MANCHETTES_SOUPLES("Vérification manchettes souples"),

    @SerializedName("prise_mesure_debit_pression_reseau")
    PRISE_MESURE_DEBIT_PRESSION_RESEAU("Prise de mesure débit pression réseau"),

    @SerializedName("reprise_etancheite_reseau")
    REPRISE_ETANCHEITE_RESEAU("Reprise d'étanchéité réseau"),

    @SerializedName("nettoyage_degraissage_bouches")
    NETTOYAGE_DEGRAISSAGE_BOUCHES("Nettoyage dégraissage des bouches"),

    @SerializedName("verification_etat_general")
    VERIFICATION_ETAT_GENERAL("Vérification état général"),

    @SerializedName("verification_nettoyage_liaison")
    VERIFICATION_NETTOYAGE_LIAISON("Vérification nettoyage de la liaison"),

    @SerializedName("verification_entree_air")
    VERIFICATION_ENTREE_AIR("Vérification entrée d'air et détalonnage des portes"),

    @SerializedName("verification_dsc_individuel")
    VERIFICATION_DSC_INDIVIDUEL("Vérification DSC individuel"),

    @SerializedName("prestation_mesure_debit_bouche")
    PRESTATION_MESURE_DEBIT_BOUCHE("Prestation de mesure débit bouche"),

    @SerializedName("prestation_mesure_depression")
    PRESTATION_MESURE_DEPRESSION("Prestation de mesure dépression"),

    @SerializedName("presence_hotte_cuisine_reseau")
    PRESENCE_HOTTE_CUISINE_RESEAU("Présence hotte de cuisine sur réseau"),

    /**
     * From here the constant names carry a room prefix (CUISINE, SDB, WC, LOCAUX_COMMUNS) that the
     * serialized name omits, so the JSON string alone does not say which room an item belongs to.
     */
    @SerializedName("robinetterie_vidange_evier")
    CONTROLE_PLOMBERIE_CUISINE_ROBINETTERIE_VIDANGE_EVIER("Robinetterie & vidage évier"),

    @SerializedName("robinetterie_canne_vidange_machines")
    CONTROLE_PLOMBERIE_CUISINE_ROBINETTERIE_CANNE_VIDANGE_MACHINES("Robinetterie & canne de vidange machines"),

    @SerializedName("manoeuvre_vannes")
    CONTROLE_PLOMBERIE_CUISINE_MANOEUVRE_VANNES("Manoeuvre des vannes"),

    @SerializedName("reseau_alimentation_evacuation")
    CONTROLE_PLOMBERIE_CUISINE_RESEAU_ALIMENTATION_EVACUATION("Réseau alimentation et évacuation"),

    @SerializedName("robinetterie_vidange_bain")
    CONTROLE_PLOMBERIE_SDB_ROBINETTERIE_VIDANGE_BAIN("Robinetterie & vidange bain"),

    @SerializedName("robinetterie_vidange_douche")
    CONTROLE_PLOMBERIE_SDB_ROBINETTERIE_VIDANGE_DOUCHE("Robinetterie & vidange douche"),

    @SerializedName("robinetterie_vidange_lavabo")
    CONTROLE_PLOMBERIE_SDB_ROBINETTERIE_VIDANGE_LAVABO("Robinetterie & vidange lavabo"),

    @SerializedName("robinetterie_vidange_lave_linge")
    CONTROLE_PLOMBERIE_SDB_ROBINETTERIE_VIDANGE_LAVE_LINGE("Robinetterie & vidange lave linge"),

    @SerializedName("robinetterie_vidange_bidet")
    CONTROLE_PLOMBERIE_SDB_ROBINETTERIE_VIDANGE_BIDET("Robinetterie & vidange bidet"),

    /**
     * This label is identical to the CUISINE and WC manoeuvre entries, and the same holds for the
     * three réseau alimentation entries, so text built from toString() needs the room from
     * elsewhere to tell them apart.
     */
    @SerializedName("manoeuvre_vannes")
    CONTROLE_PLOMBERIE_SDB_MANOEUVRE_VANNES("Manoeuvre des vannes"),

    @SerializedName("reseau_alimentation_evacuation")
    CONTROLE_PLOMBERIE_SDB_RESEAU_ALIMENTATION_EVACUATION("Réseau alimentation et évacuation"),

    @SerializedName("mecanisme_remplissage")
    CONTROLE_PLOMBERIE_WC_MECANISME_REMPLISSAGE("Mécanisme de remplissage (flotteur)"),

    @SerializedName("mecanisme_chasse")
    CONTROLE_PLOMBERIE_WC_MECANISME_CHASSE("Mécanisme de chasse"),

    @SerializedName("robinet_arret")
    CONTROLE_PLOMBERIE_WC_ROBINET_ARRET("Robinet d'arrêt"),

    @SerializedName("pipe_evacuation")
    CONTROLE_PLOMBERIE_WC_PIPE_EVACUATION("Pipe d'évacuation"),

    @SerializedName("manoeuvre_vannes")
    CONTROLE_PLOMBERIE_WC_MANOEUVRE_VANNES("Manoeuvre des vannes"),

    @SerializedName("reseau_alimentation_evacuation")
    CONTROLE_PLOMBERIE_WC_RESEAU_ALIMENTATION_EVACUATION("Réseau alimentation et évacuation"),

    @SerializedName("robinet_arret_general")
    CONTROLE_PLOMBERIE_LOCAUX_COMMUNS_ROBINET_ARRET_GENERAL("Robinet d'arrêt général"),

    @SerializedName("robinet_puisage")
    CONTROLE_PLOMBERIE_LOCAUX_COMMUNS_ROBINET_PUISAGE("Robinet de puisage"),

    @SerializedName("robinet_avant_compteur")
    CONTROLE_PLOMBERIE_LOCAUX_COMMUNS_ROBINET_AVANT_COMPTEUR("Robinet avant compteur"),

    /**
     * COFFRET items: the serialized names describe only the checked part, e.g. "etat_porte",
     * without the coffret prefix.
     */
    @SerializedName("etat_coffret")
    COFFRET_ETAT_DU_COFFRET("État du coffret"),

    @SerializedName("etat_porte")
    COFFRET_ETAT_DE_LA_PORTE("État de la porte"),

    @SerializedName("etat_charnieres")
    COFFRET_ETAT_DES_CHARNIERES("État des charnières"),

    @SerializedName("etat_serrure")
    COFFRET_ETAT_DE_LA_SERRURE("État de la serrure"),

    @SerializedName("etat_vitre_a_briser")
    COFFRET_ETAT_DE_LA_VITRE_A_BRISER("État de la vitre à briser"),

    @SerializedName("presence_cle_secours")
    COFFRET_PRESENCE_DE_LA_CLE_DE_SECOURS("Présence de la clé de secours"),

    @SerializedName("etat_apparent_tuyaux")
    COFFRET_ETAT_APPARENT_DES_TUYAUX("État apparent des tuyaux"),

    @SerializedName("etat_colliers_serrage")
    COFFRET_ETAT_DES_COLLIERS_DE_SERRAGE("État des colliers de serrage"),

    /**
     * POLLUPLUG items; "État des colliers de serrage" appears here and under COFFRET with the same
     * label.
     */
    @SerializedName("etat_canalisation")
    POLLUPLUG_ETAT_DE_LA_CANALISATION("État de la canalisation"),

    @SerializedName("etat_visuel")
    POLLUPLUG_ETAT_VISUEL_DU_POLLUPLUG("État visuel du polluplug"),

    @SerializedName("etat_flexible_alimentation")
    POLLUPLUG_ETAT_DU_FLEXIBLE_D_ALIMENTATION("État du flexible d'alimentation"),

    @SerializedName("etat_chaine_retenue")
    POLLUPLUG_ETAT_DE_LA_CHAINE_DE_RETENUE("État de la chaîne de retenue"),

    @SerializedName("etat_piton_chaine")
    POLLUPLUG_ETAT_DU_PITON_DE_LA_CHAINE("État du piton de la chaîne"),

    @SerializedName("etat_colliers_serrage")
    POLLUPLUG_ETAT_DES_COLLIERS_DE_SERRAGE("État des colliers de serrage"),

    @SerializedName("essais_en_reel_obturateur")
    POLLUPLUG_ESSAIS_EN_REEL_DE_L_OBTURATEUR("Essais en réel de l'obturateur"),

    /**
     * Poste de relevage items; the P1 and P2 pairs repeat one check, and only the trailing suffix
     * of both the serialized name and the label differs between them.
     */
    @SerializedName("verification_circuit_commande")
    CONTROLE_POSTE_RELEVAGE_VERIFICATION_CIRCUIT_COMMANDE("Vérification du circuit de commande"),

    @SerializedName("verification_nettoyage_flotteurs")
    CONTROLE_POSTE_RELEVAGE_VERIFICATION_NETTOYAGE_FLOTTEURS("Vérification et nettoyage des flotteurs"),

    @SerializedName("type_flotteurs")
    CONTROLE_POSTE_RELEVAGE_TYPE_FLOTTEURS("Type flotteurs"),

    @SerializedName("reglage_flotteur")
    CONTROLE_POSTE_RELEVAGE_REGLAGE_FLOTTEUR("Réglage des flotteurs"),

    @SerializedName("verification_permutation")
    CONTROLE_POSTE_RELEVAGE_VERIFICATION_PERMUTATION("Vérification permutation"),

    @SerializedName("verification_serrage_organes_electriques_p1")
    CONTROLE_POSTE_RELEVAGE_VERIFICATION_SERRAGE_ORGANES_ELECTRIQUES_P1("Vérification & serrage des organes électriques P1"),

    @SerializedName("verification_serrage_organes_electriques_p2")
    CONTROLE_POSTE_RELEVAGE_VERIFICATION_SERRAGE_ORGANES_ELECTRIQUES_P2("Vérification & serrage des organes électriques P2"),

    @SerializedName("verification_intensite_disjoncteur_moteur_p1")
    CONTROLE_POSTE_RELEVAGE_VERIFICATION_INTENSITE_DISJONCTEUR_MOTEUR_P1("Vérification intensité disjoncteurs moteur P1"),

    @SerializedName("verification_intensite_disjoncteur_moteur_p2")
    CONTROLE_POSTE_RELEVAGE_VERIFICATION_INTENSITE_DISJONCTEUR_MOTEUR_P2("Vérification intensité disjoncteurs moteur P2"),

    /**
     * Unlike their neighbours, these two serialized names keep the controle_poste_relevage_
     * prefix, so a search for the JSON key must match the full string.
     */
    @SerializedName("controle_poste_relevage_mesure_amperage_p1")
    CONTROLE_POSTE_RELEVAGE_MESURE_AMPERAGE_P1("Mesure ampérage P1"),

    @SerializedName("controle_poste_relevage_mesure_amperage_p2")
    CONTROLE_POSTE_RELEVAGE_MESURE_AMPERAGE_P2("Mesure ampérage P2"),

    @SerializedName("etat_type_armoire")
    CONTROLE_POSTE_RELEVAGE_ETAT_TYPE_ARMOIRE("État et type de l'armoire"),

    @SerializedName("verification_bruits_anormaux")
    CONTROLE_POSTE_RELEVAGE_VERIFICATION_BRUITS_ANORMAUX("Vérification & recherche de bruits anormaux"),

    @SerializedName("bague_usure_roue")
    CONTROLE_POSTE_RELEVAGE_BAGUE_USURE_ROUE("Vérification bague d'usure & roue"),

    @SerializedName("vidange_pompe_p1")
    CONTROLE_POSTE_RELEVAGE_VIDANGE_POMPE_P1("Vidange Pompe P1"),

    @SerializedName("vidange_pompe_p2")
    CONTROLE_POSTE_RELEVAGE_VIDANGE_POMPE_P2("Vidange Pompe P2"),

    @SerializedName("presse_etoupe_cable")
    CONTROLE_POSTE_RELEVAGE_PRESSE_ETOUPE_CABLE("Vérification presse étoupe et câble"),

    @SerializedName("etat_general_et_type_p1")
    CONTROLE_POSTE_RELEVAGE_ETAT_GENERAL_ET_TYPE_P1("État général et type P1"),

    @SerializedName("etat_general_et_type_p2")
    CONTROLE_POSTE_RELEVAGE_ETAT_GENERAL_ET_TYPE_P2("État général et type P2"),

    @SerializedName("verification_clapets_p1")
    CONTROLE_POSTE_RELEVAGE_VERIFICATION_CLAPET_P1("Vérification bon fonctionnement clapets P1"),

    @SerializedName("verification_clapets_p2")
    CONTROLE_POSTE_RELEVAGE_VERIFICATION_CLAPET_P2("Vérification bon fonctionnement clapets P2"),

    @SerializedName("demontage_nettoyage_clapets_p1")
    CONTROLE_POSTE_RELEVAGE_DEMONTAGE_NETTOYAGE_CLAPETS_P1("Démontage et nettoyage clapets P1"),

    @SerializedName("demontage_nettoyage_clapets_p2")
    CONTROLE_POSTE_RELEVAGE_DEMONTAGE_NETTOYAGE_CLAPETS_P2("Démontage et nettoyage clapets P2"),

    @SerializedName("bache")
    CONTROLE_POSTE_RELEVAGE_BACHE("Bâche"),

    @SerializedName("barre_guidage")
    CONTROLE_POSTE_RELEVAGE_BARRE_GUIDAGE("Barre de guidage"),

    /**
     * The semicolon ends the constant list; members declared after it belong to the enum body, and
     * new constants must go before it.
     */
    @SerializedName("chaines")
    CONTROLE_POSTE_RELEVAGE_CHAINES("Chaînes");

    override fun toString() = value ?: name.lowercase(Locale.getDefault())
}
