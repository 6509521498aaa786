/*
 * Adds a date-membership check and a length in milliseconds to TimePeriod.
 */
package com.calmeno.mj_fleet.model.entities

import com.calmeno.mj_fleet.utils.isInPeriod
import java.util.Date

fun TimePeriod.contains(date: Date) = isInPeriod(date, from, to)

/**
 * This is negative when to is earlier than from.
 */
val TimePeriod.duration: Long
    get() = to.time - from.time
