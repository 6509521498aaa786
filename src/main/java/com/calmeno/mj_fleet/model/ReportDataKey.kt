/*
 * Defines the fixed set of report fields, each pairing a snake_case wire key with a French display
 * label. Gson reads and writes each constant through its @SerializedName string, and toString
 * returns that same string. As a result, JSON bodies and string templates both see the wire key
 * rather than the Kotlin constant name. The label is only display text, and several labels are
 * identical, so the constant or its value identifies a field, never the label.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ReportDataKey(val value: String, val label: String) {
    @SerializedName("depote") EMPTYING("depote", "Dépoté ?"),
    @SerializedName("type_contenant_depose") UNLOAD_CONTAINER_TYPE("type_contenant_depose", "Type de contenant déposé"),
    @SerializedName("quantite") QUANTITY("quantite", "Quantité"),
    @SerializedName("volume_pompe") PUMPED_VOLUME("volume_pompe", "Volume pompé"),
    @SerializedName("longueur_tuyau_utilise") PIPE_LENGTH("longueur_tuyau_utilise", "Longueur tuyau utilisé"),
    @SerializedName("filiere") EMPTYING_SECTOR("filiere", "Filière"),
    @SerializedName("quantite_depotee") EMPTYING_MASS("quantite_depotee", "Quantité dépotée"),
    @SerializedName("commentaire_depotage") EMPTYING_COMMENT("commentaire_depotage", "Commentaire dépotage"),
    @SerializedName("volume_transporte") CARRIED_VOLUME("volume_transporte", "Volume transporté"),
    @SerializedName("valeur") VALUE("valeur", "Valeur"),
    @SerializedName("surface") AREA("surface", "Surface"),
    @SerializedName("lineaire") LINEAR("lineaire", "Linéaire"),
    @SerializedName("diametre") DIAMETER("diametre", "Diamètre"),
    /**
     * DIAMETER and DIAMETERS differ only by a trailing s in both wire key and label, so they are
     * two separate fields; Gson's enum adapter matches the string exactly and reads an unknown
     * string as null.
     */
    @SerializedName("diametres") DIAMETERS("diametres", "Diamètres"),
    @SerializedName("taux_encrassement") CLOGGING("taux_encrassement", "Taux d'encrassement"),
    @SerializedName("type_ouvrage") MARKER_CATEGORY("type_ouvrage", "Type d'ouvrage"),
    @SerializedName("etat_ouvrage") MARKER_STATE("etat_ouvrage", "État d'ouvrage"),
    @SerializedName("causes") CAUSES("causes", "Causes"),
    /**
     * From here some constants take the French key as their Kotlin name instead of an English one;
     * only the annotation and value strings reach JSON, so the naming style has no effect on
     * stored data.
     */
    @SerializedName("quantite_hottes") QUANTITE_HOTTES("quantite_hottes", "Quantité hottes"),
    @SerializedName("quantite_extracteurs") QUANTITE_EXTRACTEURS("quantite_extracteurs", "Quantité extracteurs"),
    @SerializedName("quantite_filtres") QUANTITE_FILTRES("quantite_filtres", "Quantité filtres"),
    @SerializedName("quantite_gaines") QUANTITE_GAINES("quantite_gaines", "Quantité gaines"),
    @SerializedName("produit_utilise") PRODUIT_UTILISE("produit_utilise", "Produit utilisé"),
    @SerializedName("quantite_utilisee") QUANTITE_UTILISEE("quantite_utilisee", "Quantité utilisée"),
    @SerializedName("lieux") LOCATIONS("lieux", "Lieux"),
    @SerializedName("quantite_points_entree") ENTRY_POINTS_COUNT("quantite_points_entree", "Nombre de points d'entrée"),
    /**
     * RATS_CAUGHT and TRAPS_SET carry yes/no question labels ending in "?", each followed by a
     * count key for the same item; the question and its count are separate fields, each stored
     * under its own string.
     */
    @SerializedName("rats_captures") RATS_CAUGHT("rats_captures", "Rats capturés ?"),
    @SerializedName("quantite_rats_captures") RATS_CAUGHT_COUNT("quantite_rats_captures", "Nombre de rats capturés"),
    @SerializedName("pieges_poses") TRAPS_SET("pieges_poses", "Pièges posés ?"),
    @SerializedName("quantite_pieges_poses") TRAPS_SET_COUNT("quantite_pieges_poses", "Quantité de pièges posés"),
    @SerializedName("surface_traitee") TREATED_AREA("surface_traitee", "Surface traitée"),
    @SerializedName("type_insectes") INSECT_TYPE("type_insectes", "Type d'insectes"),
    @SerializedName("methode_utilisee") DISINSECTION_METHOD("methode_utilisee", "Méthode utilisée"),
    @SerializedName("hauteur_detartree") DESCALED_HEIGHT("hauteur_detartree", "Hauteur détartrée"),
    @SerializedName("nettoyage_amont") UPSTREAM_CLEARING("nettoyage_amont", "Nettoyage amont"),
    @SerializedName("nettoyage_aval") DOWNSTREAM_CLEARING("nettoyage_aval", "Nettoyage aval"),
    @SerializedName("verification_flotteur") FLOAT_CHECK("verification_flotteur", "Vérification flotteur"),
    @SerializedName("verification_sonde") PROBE_CHECK("verification_sonde", "Vérification sonde"),
    @SerializedName("volume_aspire") ASPIRATED_VOLUME("volume_aspire", "Volume aspiré"),
    @SerializedName("surface_decapee") PICKLED_AREA("surface_decapee", "Surface décapée"),
    /**
     * Same pairing as above: a yes/no key followed by its volume key, as again with DEGREASER_USED
     * and DEGREASER_VOLUME further down.
     */
    @SerializedName("utilisation_decapant") STRIPPER_USED("utilisation_decapant", "Utilisation du décapant ?"),
    @SerializedName("volume_decapant") STRIPPER_VOLUME("volume_decapant", "Volume décapant"),
    @SerializedName("type_paroi") WALL_TYPE("type_paroi", "Type de paroi"),
    @SerializedName("position") POSITION("position", "Position"),
    @SerializedName("longueur_flexible") FLEXIBLE_LENGTH("longueur_flexible", "Longueur flexible"),
    @SerializedName("ouverture_trou_homme_realisee") MANHOLE_OPENING("ouverture_trou_homme_realisee", "Ouverture du trou d'homme réalisée"),
    @SerializedName("volume_injecte") INJECTED_VOLUME("volume_injecte", "Volume injecté"),
    @SerializedName("type_injection") INJECTION_TYPE("type_injection", "Type d'injection"),
    @SerializedName("surface_balayee") SWEPT_AREA("surface_balayee", "Surface balayée"),
    @SerializedName("diametre_cheminee") FIREPLACE_DIAMETER("diametre_cheminee", "Diamètre cheminée"),
    @SerializedName("hauteur_cheminee") FIREPLACE_HEIGHT("hauteur_cheminee", "Hauteur cheminée"),
    @SerializedName("nettoyage_parois") WALL_CLEARING("nettoyage_parois", "Nettoyage parois"),
    @SerializedName("nettoyage_equipement") EQUIPMENT_CLEARING("nettoyage_equipement", "Nettoyage équipement"),
    @SerializedName("nettoyage_flotteur") FLOAT_CLEARING("nettoyage_flotteur", "Nettoyage flotteur"),
    @SerializedName("debroussaillage") BRUSH_CLEARING("debroussaillage", "Débroussaillage"),
    @SerializedName("fluoresceine") FLUORESCEIN_USED("fluoresceine", "Fluorescéine utilisée ?"),
    @SerializedName("remise_plan_client") CUSTOMER_PLAN_DEPOSIT("remise_plan_client", "Besoin de remettre un plan au client ?"),
    @SerializedName("encrassement_global_branchements") PLUGS_CLOGGING("encrassement_global_branchements", "Encrassement global des branchements"),
    @SerializedName("encrassement_global_collecteurs") COLLECTORS_CLOGGING("encrassement_global_collecteurs", "Encrassement global des collecteurs"),
    @SerializedName("vidange_complete") EMPTYING_COMPLETED("vidange_complete", "Besoin d'une vidange complète ?"),
    @SerializedName("type_nettoyage") CLEARING_TYPE("type_nettoyage", "Type de nettoyage"),
    @SerializedName("surface_nettoyee") CLEANED_AREA("surface_nettoyee", "Surface nettoyée"),
    @SerializedName("quantite_ouvrages_nettoyes") CLEANED_MARKERS_COUNT("quantite_ouvrages_nettoyes", "Quantité d'ouvrages nettoyés"),
    @SerializedName("utilisation_degraissant") DEGREASER_USED("utilisation_degraissant", "Utilisation de dégraissant ?"),
    @SerializedName("volume_degraissant") DEGREASER_VOLUME("volume_degraissant", "Volume dégraissant"),
    @SerializedName("type_obturation") OBTURATION_TYPE("type_obturation", "Type d'obturation"),
    @SerializedName("assistance_pompage") PUMPING_ASSISTANCE("assistance_pompage", "Assistance pompage ?"),
    @SerializedName("profondeur_cheminee") FIREPLACE_DEPTH("profondeur_cheminee", "Profondeur cheminée"),
    @SerializedName("nombre_arrivees") ARRIVALS_COUNT("nombre_arrivees", "Nombre d'arrivées"),
    @SerializedName("controle_circulation") TRAFFIC_CONTROL("controle_circulation", "Contrôle circulation ?"),
    @SerializedName("points_compactage") COMPACTION_POINTS("points_compactage", "Points de compactage"),
    @SerializedName("actions_realisees") COMPLETED_ACTIONS("actions_realisees", "Actions réalisées"),
    @SerializedName("types_dechets") WASTE_TYPE("types_dechets", "Types de déchets"),
    @SerializedName("meteo") WEATHER("meteo", "Météo"),
    /**
     * ODORS_PRESENT is the yes/no key; the intensity and type keys after it are separate fields,
     * each with its own wire string.
     */
    @SerializedName("presence_odeurs") ODORS_PRESENT("presence_odeurs", "Présence d'odeurs ?"),
    @SerializedName("intensite_odeurs") ODORS_INTENSITY("intensite_odeurs", "Intensité des odeurs"),
    @SerializedName("type_odeurs") ODORS_TYPE("type_odeurs", "Type d'odeurs"),
    @SerializedName("rats") RATS("rats", "Rats attrapés"),
    @SerializedName("quantite_plaquettes") PADS_COUNTS("quantite_plaquettes", "Nombre de plaquettes injectées"),
    @SerializedName("insectes") INSECTS("insectes", "Insectes"),
    @SerializedName("equipements") EQUIPMENTS("equipements", "Équipements"),
    @SerializedName("elements") ELEMENTS("elements", "Éléments"),
    @SerializedName("etat_equipement") EQUIPMENT_STATE("etat_equipement", "État de l'équipement"),
    @SerializedName("taux_remplissage") FILLING_RATE("taux_remplissage", "Taux de remplissage"),
    @SerializedName("taux_encrassement") FOULING_RATE("taux_encrassement", "Taux d'encrassement'"),
    @SerializedName("commentaire_libre") FREE_COMMENT("commentaire_libre", "Commentaire libre"),
    @SerializedName("materiaux_utilises") USED_MATERIALS("materiaux_utilises", "Matériaux utilisés"),
    @SerializedName("ticket_pese_id") WEIGHT_TICKET_ID("ticket_pese_id", "Ticket de pesée"),
    @SerializedName("nettoyage") ROAD_CLEANING("nettoyage", "Nettoyage de la chaussée ?"),
    /**
     * Each item key from PICS to FILETS is followed by a quantite_ key whose label is just
     * "Quantité", so that label shown alone does not say which item it counts; only the constant
     * or its value tells them apart.
     */
    @SerializedName("pics") PICS("pics", "Pics"),
    @SerializedName("quantite_pics") QUANTITE_PICS("quantite_pics", "Quantité"),
    @SerializedName("gel_repulsif") GEL_REPULSIF("gel_repulsif", "Gel répulsif"),
    @SerializedName("quantite_gel_repulsif") QUANTITE_GEL_REPULSIF("quantite_gel_repulsif", "Quantité"),
    @SerializedName("piegeage_par_cage") PIEGEAGE_PAR_CAGE("piegeage_par_cage", "Piégeage par cage"),
    @SerializedName("quantite_piegeage_par_cage") QUANTITE_PIEGEAGE_PAR_CAGE("quantite_piegeage_par_cage", "Quantité"),
    @SerializedName("fils_tendus") FILS_TENDUS("fils_tendus", "Fils tendus"),
    @SerializedName("quantite_fils_tendus") QUANTITE_FILS_TENDUS("quantite_fils_tendus", "Quantité"),
    @SerializedName("fils_electrifies") FILS_ELECTRIFIES("fils_electrifies", "Fils électrifiés"),
    @SerializedName("quantite_fils_electrifies") QUANTITE_FILS_ELECTRIFIES("quantite_fils_electrifies", "Quantité"),
    @SerializedName("filets") FILETS("filets", "Filets"),
    @SerializedName("quantite_filets") QUANTITE_FILETS("quantite_filets", "Quantité"),
    /**
     * Here the count keys come first and put quantite after the item name, as in hotel_quantite,
     * the reverse of the quantite_ prefix used above, so a count key cannot be built by prefixing
     * quantite_ to the item key.
     */
    @SerializedName("hotel_quantite") HOTEL_QUANTITE("hotel_quantite", "Quantité hôtels"),
    @SerializedName("hotel") HOTEL("hotel", "Hôtel"),
    @SerializedName("repas_quantite") REPAS_QUANTITE("repas_quantite", "Quantité repas"),
    @SerializedName("repas") REPAS("repas", "Repas"),
    @SerializedName("repas_hotel_quantite") REPAS_HOTEL_QUANTITE("repas_hotel_quantite", "Quantité repas / hôtel"),
    @SerializedName("repas_hotel") REPAS_HOTEL("repas_hotel", "Repas / Hôtel"),
    /**
     * Unlike the other entries, this wire key is English; its label is French like the rest.
     */
    @SerializedName("markers_checked_count") MARKERS_CHECKED_COUNT("markers_checked_count", "Quantité d'ouvrages réalisés"),
    /**
     * The semicolon closes the constant list, which Kotlin requires before the toString member
     * below; new keys go above it.
     */
    ;

    /**
     * Returning value makes string templates, joinToString and Gson's default map-key writing,
     * which calls String.valueOf on the key, all produce the wire key: "${QUANTITY}" gives
     * "quantite", while name still gives "QUANTITY".
     */
    override fun toString(): String {
        return this.value
    }
}
