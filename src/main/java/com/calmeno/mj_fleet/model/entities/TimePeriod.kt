/*
 * Pairs two mutable dates, each defaulting to the moment of construction.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable
import java.util.Date

data class TimePeriod(
    var from: Date = Date(),
    var to: Date = Date()
) : Serializable
