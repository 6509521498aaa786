/*
 * Moves the assignment's start to a picked day. With no schedule, a new one holding only the start
 * is appended; otherwise the first schedule is updated.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.NewSchedule
import com.calmeno.mj_fleet.ui.fragments.DatePickerFragmentListener
import java.util.Calendar
import java.util.Date

class DateSetListener(private val schedule: NewSchedule?, private val activity: NewAssignmentActivity) : DatePickerFragmentListener {

    override fun onDateSet(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        calendar.time = schedule?.from ?: Date()
        // Sets only the year, month and day, so the base date's time of day survives.
        calendar[year, month] = day
        if (schedule == null)
            activity.newAssignment.schedules.add(
                NewSchedule(
                    from = Date(calendar.timeInMillis)
                )
            )
        else
            activity.newAssignment.schedules.firstOrNull()?.run {
                // The end moves with the start, so the duration stays.
                from?.let { start -> to = to?.let { Date(it.time + calendar.timeInMillis - start.time) } }
                // Must follow the end shift, which reads the old start.
                from = Date(calendar.timeInMillis)
            }

        activity.callOnDataChanged()
    }
}
