/*
 * Holds a tracked screen's path, with an optional title.
 */
package com.calmeno.mj_fleet.services

data class TrackingScreen(
    val path: String,
    val title: String? = null
)
