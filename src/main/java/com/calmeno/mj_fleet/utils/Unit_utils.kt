/*
 * Formats distances, turns dp into pixels using the system density, and compares nullable values,
 * where null always fails the comparison.
 */
package com.calmeno.mj_fleet.utils

import android.content.res.Resources
import java.util.Locale

/**
 * Above 1000, 1500f prints "1.5 km"; at 1000 or below the value is truncated to metres, so 999.9f
 * prints "999 m".
 */
fun printDistance(float: Float): String {
    return if (float > 1000f) {
        String.format(Locale.getDefault(), "%.1f km", float / 1000)
    } else {
        String.format(Locale.getDefault(), "%d m", float.toLong())
    }
}

fun toPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).toInt()
fun <T : Comparable<T>> isGreaterOrEqual(current: T?, value: T): Boolean = current != null && current >= value

fun <T : Comparable<T>> isGreaterThan(current: T?, value: T): Boolean = current != null && current > value
