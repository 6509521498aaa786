/*
 * Holds a tracking event's category, with optional action and name.
 */
package com.calmeno.mj_fleet.services

data class TrackingEvent(
    val category: String,
    val action: String? = null,
    val name: String? = null
)
