/*
 * Holds two integer bounds and a list of day indexes, and turns them into a readable summary.
 * sumUp sends each day index through getDayName, joins the names with commas, then appends the
 * bounds in parentheses. Before going into the filterFromTo string resource, each bound is
 * zero-padded to two digits.
 */
package com.calmeno.mj_fleet.model.entities

import android.content.Context
import androidx.annotation.Keep
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.utils.isNotNull
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Keep
data class TimeSpan(
    var from: Int,
    var to: Int,
    val days: List<Int>
) : Serializable {

    companion object {
        fun getDayName(day: Int): String {
            // Shift the zero-based day index to a Calendar.DAY_OF_WEEK value
            val safeDay = if (day + 1 >= 7) day + 1 - 7 else day + 1

            // Setting DAY_OF_WEEK moves the current date to that weekday, and only its weekday is
            // used afterwards.
            return Calendar.getInstance().apply {
                set(Calendar.DAY_OF_WEEK, safeDay)
            }.run {
                // "EEEE" gives the full weekday name in the default locale, and its first letter
                // is then uppercased.
                SimpleDateFormat("EEEE", Locale.getDefault())
                    .format(time)
                    .replaceFirstChar {
                        it.uppercase(Locale.ROOT)
                    }
            }
        }
    }

    /**
     * For days [0, 1] with from 8 and to 17, the bounds become "08" and "17". The output is the
     * joined names followed by the formatted resource text in parentheses.
     */
    fun sumUp(context: Context) = StringBuilder()
        .append(days.map { getDayName(it) }.filter { it.isNotNull }.joinToString(", "))
        .append(" (")
        .append(
            context.getString(
                R.string.filterFromTo,
                from.toString().padStart(2, '0'),
                to.toString().padStart(2, '0')
            )
        )
        .append(")")
        .toString()
}
