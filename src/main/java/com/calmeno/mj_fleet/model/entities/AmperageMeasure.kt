/*
 * Holds three mutable integer readings, labelled ph1 to ph3, in one data class.
 */
package com.calmeno.mj_fleet.model.entities

data class AmperageMeasure(
    var ph1: Int,
    var ph2: Int,
    var ph3: Int,
)
