/*
 * Sets the start time of day from a picked hour and minute. With no schedule, a new start-only one
 * is appended; otherwise the first schedule's start changes and its end stays.
 */
package com.calmeno.mj_fleet.ui

import com.jalravo.classicmaterialtimepicker.OnTime24PickedListener
import com.jalravo.classicmaterialtimepicker.model.CmtpTime24
import com.calmeno.mj_fleet.model.entities.NewSchedule
import java.util.Calendar
import java.util.Date

class TimePickedListener(private val schedule: NewSchedule?, private val activity: NewAssignmentActivity) :
    OnTime24PickedListener {

    override fun onTimePicked(time: CmtpTime24) {
        val calendar = Calendar.getInstance()
        calendar.time = schedule?.from ?: Date()
        // Setting rather than adding keeps the day: a start at 08:15:30 with 13:05 picked becomes
        // 13:05:00 that day.
        calendar[java.util.Calendar.HOUR_OF_DAY] = time.hour
        calendar[java.util.Calendar.MINUTE] = time.minute
        calendar[java.util.Calendar.SECOND] = 0
        if (schedule == null)
            activity.newAssignment.schedules.add(
                NewSchedule(
                    from = Date(calendar.timeInMillis)
                )
            )
        else
            activity.newAssignment.schedules.firstOrNull()?.from = Date(calendar.timeInMillis)
        activity.callOnDataChanged()
    }
}
