package com.calmeno.mj_fleet.interfaces

/**
 * Implemented by list items; only the sticky flag is required.
 */
interface StickyHeaderInterface {
    /**
     * Défini si l'objet Item est un element "sticky" (Qui reste fixé dans la liste)
     */
    val isSticky: Boolean
}
