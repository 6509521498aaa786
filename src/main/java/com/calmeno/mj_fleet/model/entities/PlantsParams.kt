/*
 * Wraps an optional Plants list, which stays null unless one is given.
 */
package com.calmeno.mj_fleet.model.entities

data class PlantsParams(
    val plants: Plants? = null)
