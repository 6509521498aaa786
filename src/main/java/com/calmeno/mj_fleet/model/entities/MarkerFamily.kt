/*
 * Enumerates marker families, each pairing a short code value with a French display label.
 */
package com.calmeno.mj_fleet.model.entities

enum class MarkerFamily(val value: String, val label: String) {
    ASSAINISSEMENT("AS", "Assainissement"),
    DECHETS("DE", "Déchets"),
    INDUSTRIE("IN", "Industrie"),
    ITV("ITV", "ITV / Contrôles"),
    MS("MS", "Multiservice"),
    HYGIENE_IMMOBILIERE("HI", "Hygiène Immobilière"),
    ELECTROMECA("EM", "Electroméca");
}
