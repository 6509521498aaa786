/*
 * Category record with a required id and an optional title.
 */
package com.calmeno.mj_fleet.model.entities

data class OperationalConstraintCategory(
    val id: Long,
    var title: String? = null
)
