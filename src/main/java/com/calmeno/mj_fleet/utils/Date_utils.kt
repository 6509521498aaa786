/*
 * Null-tolerant Date helpers for formatting with the default locale and for inclusive comparisons.
 * The comparisons treat a missing bound as open, so isInPeriod with both bounds null is true for
 * any non-null date, and only a null date itself is out of period.
 */
package com.calmeno.mj_fleet.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date?.getShortDateTimeString() : String? {
    return this?.let { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(it) }
}

/**
 * A null bound always counts as satisfied, and equal dates pass.
 */
fun Date.isBeforeOrEqual(date: Date?): Boolean {
    return when {
            date == null -> true
            this == date -> true
            this.before(date) -> true
            else -> false
        }
}

fun Date.isEqualOrAfter(date: Date?): Boolean {
    return when {
        date == null -> true
        this == date -> true
        this.after(date) -> true
        else -> false
    }
}

fun Date?.isInPeriod(startDate : Date?, endDate : Date?): Boolean {
    return this?.let { this.isEqualOrAfter(startDate) && this.isBeforeOrEqual(endDate) }?:false
}

/**
 * Day of year and year are compared in the default time zone through Calendar, so 23:59 and 00:01
 * on the next day differ; null on either side gives false.
 */
fun Date?.isSameDay(date: Date?): Boolean {
    if (date == null || this == null) return false
    return Calendar.getInstance().let {
        val otherDay = Calendar.getInstance()

        it.time = this
        otherDay.time = date
        (it[Calendar.DAY_OF_YEAR] == otherDay[Calendar.DAY_OF_YEAR]
                && it[Calendar.YEAR] == otherDay[Calendar.YEAR])
    }
}

fun Date?.getShortTimeString(): String? {
    return this?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it) }
}

/**
 * Formats the date with the pattern in the default locale, e.g. "HH:mm" gives "09:05".
 */
fun Date.getString(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
