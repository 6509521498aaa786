/*
 * Immutable record pairing a numeric compteur value with an assignment, its type and update time.
 */
package com.calmeno.mj_fleet.ui.markers

import java.util.Date

data class ReleveCompteur(val id: Long, val compteur: Double, val assignmentId: Long, val assignmentType: String, val updatedAt: Date)
