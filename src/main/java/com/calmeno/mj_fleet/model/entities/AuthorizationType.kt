/*
 * Lists the recognised authorization kinds. Gson's SerializedName binds each constant to a
 * lowercase JSON string, so Gson reads and writes that string instead of the constant's name.
 * Authorization.key holds one of these values. toString builds a separate lowercase form from the
 * constant name, and for a few entries that form differs from the JSON string.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class AuthorizationType {

    /**
     * Most annotations are just the constant name in lowercase. Gson matches the JSON text
     * exactly, case included, so an upper-case value such as "ADR_13" would not map to this
     * constant.
     */
    @SerializedName("adr_13")
    ADR_13,

    @SerializedName("adr_transport_md_citerne")
    ADR_TRANSPORT_MD_CITERNE,

    @SerializedName("aipr")
    AIPR,

    @SerializedName("amiante_ss3")
    AMIANTE_SS3,

    @SerializedName("amiante_ss4")
    AMIANTE_SS4,

    @SerializedName("ari")
    ARI,

    @SerializedName("atex")
    ATEX,

    @SerializedName("autocad")
    AUTOCAD,

    @SerializedName("autosauveteur")
    AUTOSAUVETEUR,

    @SerializedName("b1")
    B1,

    @SerializedName("b2")
    B2,

    @SerializedName("br")
    BR,

    @SerializedName("bw_honeywell")
    BW_HONEYWELL,

    @SerializedName("caces_1b")
    CACES_1B,

    /**
     * The JSON name carries an extra "3" that the constant lacks, so toString() yields
     * "caces_r389" while Gson writes "caces_3_r389".
     */
    @SerializedName("caces_3_r389")
    CACES_R389,

    @SerializedName("caces_3b")
    CACES_3B,

    @SerializedName("caces_r386_pemp_1b")
    CACES_R386_PEMP_1B,

    @SerializedName("caces_r386_pemp_3b")
    CACES_R386_PEMP_3B,

    @SerializedName("caces_r386_pemp_3a_3b")
    CACES_R386_PEMP_3A_3B,

    @SerializedName("caces_r372")
    CACES_R372,

    @SerializedName("caces_r390")
    CACES_R390,

    @SerializedName("carte_conducteur")
    CARTE_CONDUCTEUR,

    @SerializedName("catec_intervenant")
    CATEC_INTERVENANT,

    @SerializedName("catec_surveillant")
    CATEC_SURVEILLANT,

    @SerializedName("chimie_1")
    CHIMIE_1,

    @SerializedName("chimie_2")
    CHIMIE_2,

    @SerializedName("colonne_seche")
    COLONNE_SECHE,

    @SerializedName("compactage")
    COMPACTAGE,

    @SerializedName("conduite_pro_risques_routiers")
    CONDUITE_PRO_RISQUES_ROUTIERS,

    @SerializedName("controle_compactage")
    CONTROLE_COMPACTAGE,

    @SerializedName("controle_etancheite")
    CONTROLE_ETANCHEITE,

    @SerializedName("controle_itv")
    CONTROLE_ITV,

    /**
     * Here the JSON string and the constant differ: the string includes "reception" and spells
     * "assinissement". Parsing depends on this exact text, not on the constant name.
     */
    @SerializedName("controle_reception_reseau_assinissement")
    CONTROLE_RESEAU_ASSAINISSEMENT,

    @SerializedName("controle_remblais_tranchee")
    CONTROLE_REMBLAIS_TRANCHEE,

    @SerializedName("controle_technique_assainissement_non_collectif_existant")
    CONTROLE_TECHNIQUE_ASSAINISSEMENT_NON_COLLECTIF_EXISTANT,

    @SerializedName("controle_technique_assainissement_non_collectif_neuf")
    CONTROLE_TECHNIQUE_ASSAINISSEMENT_NON_COLLECTIF_NEUF,

    @SerializedName("detecteur_gaz")
    DETECTEUR_GAZ,

    @SerializedName("echafaudage_controle_reception")
    ECHAFAUDAGE_CONTROLE_RECEPTION,

    @SerializedName("echafaudage_fixe_r408")
    ECHAFAUDAGE_FIXE_R408,

    @SerializedName("echafaudage_roulant_r457")
    ECHAFAUDAGE_ROULANT_R457,

    @SerializedName("espace_confine")
    ESPACE_CONFINE,

    @SerializedName("etancheite")
    ETANCHEITE,

    @SerializedName("fco")
    FCO,

    @SerializedName("fis")
    FIS,

    @SerializedName("gestion_evacuation")
    GESTION_EVACUATION,

    @SerializedName("h0v_b0v")
    H0V_B0V,

    @SerializedName("hp_assainissement")
    HP_ASSAINISSEMENT,

    @SerializedName("hydrocureur")
    HYDROCUREUR,

    /**
     * The constant has a doubled N but the JSON string does not. toString() returns
     * "hygienne_immobiliere", which is not the serialized value.
     */
    @SerializedName("hygiene_immobiliere")
    HYGIENNE_IMMOBILIERE,

    @SerializedName("inspection_televisee_reseaux")
    INSPECTION_TELEVISEE_RESEAUX,

    @SerializedName("iso_17020")
    ISO_17020,

    @SerializedName("legionelle")
    LEGIONELLE,

    @SerializedName("logiciel_hydroscan")
    LOGICIEL_HYDROSCAN,

    @SerializedName("logiciel_rov")
    LOGICIEL_ROV,

    @SerializedName("manipulation_extincteurs")
    MANIPULATION_EXTINCTEURS,

    @SerializedName("manutention_manuelle_posture")
    MANUTENTION_MANUELLE_POSTURE,

    @SerializedName("membre_chsct")
    MEMBRE_CHSCT,

    @SerializedName("nettoyage_desinfection_reservoirs_eau_potable")
    NETTOYAGE_DESINFECTION_RESERVOIRS_EAU_POTABLE,

    @SerializedName("norme_13508_2")
    NORME_13508_2,

    @SerializedName("permis_a_b")
    PERMIS_A_B,

    @SerializedName("permis_c_d_e")
    PERMIS_C_D_E,

    @SerializedName("permis_pl")
    PERMIS_PL,

    /**
     * The JSON string contains an accented é, unlike the constant. toString() gives
     * "plan_prevention", so comparing toString() with raw JSON values misses this entry.
     */
    @SerializedName("plan_prévention")
    PLAN_PREVENTION,

    @SerializedName("port_harnais")
    PORT_HARNAIS,

    @SerializedName("pre_requis_catec")
    PRE_REQUIS_CATEC,

    @SerializedName("r_318_pont_roulant")
    R_318_PONT_ROULANT,

    @SerializedName("s3c_chef_bord")
    S3C_CHEF_BORD,

    @SerializedName("secouriste_sst")
    SECOURISTE_SST,

    @SerializedName("securite_incendie")
    SECURITE_INCENDIE,

    @SerializedName("securite_personnels_reseaux_assainissement")
    SECURITE_PERSONNELS_RESEAUX_ASSAINISSEMENT,

    @SerializedName("socle_commun_em")
    SOCLE_COMMUN_EM,

    @SerializedName("sst")
    SST,

    @SerializedName("travail_hauteur")
    TRAVAIL_HAUTEUR,

    @SerializedName("tronc_commun")
    TRONC_COMMUN,

    @SerializedName("vhs")
    VHS,

    @SerializedName("acces_site")
    ACCES_SITE,

    /**
     * The semicolon ends the constant list and is required because a member function follows it.
     */
    @SerializedName("acces_piste")
    ACCES_PISTE;

    /**
     * Lowercases the constant name with the JVM's default locale; for example, ACCES_PISTE becomes
     * "acces_piste". It does not read the SerializedName value, so it equals the JSON string only
     * where the two are spelled alike.
     */
    override fun toString(): String = name.lowercase(Locale.getDefault())
}
