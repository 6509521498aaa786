/*
 * Holds an Agencies list, which starts as a new empty instance.
 */
package com.calmeno.mj_fleet.model.entities

data class AgenciesParams(
    var agencies: Agencies = Agencies()
)
