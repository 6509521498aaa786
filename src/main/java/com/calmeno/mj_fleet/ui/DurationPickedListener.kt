/*
 * Turns a picked duration into an end time by adding it to the start, or to now when no schedule
 * exists.
 */
package com.calmeno.mj_fleet.ui

import com.jalravo.classicmaterialtimepicker.OnTime24PickedListener
import com.jalravo.classicmaterialtimepicker.model.CmtpTime24
import com.calmeno.mj_fleet.model.entities.NewSchedule
import java.util.Calendar
import java.util.Date

class DurationPickedListener(
    private val schedule: NewSchedule?,
    private val activity: NewAssignmentActivity
) : OnTime24PickedListener {

    override fun onTimePicked(time: CmtpTime24) {
        val calendar = Calendar.getInstance()
        calendar.time = schedule?.from ?: Date()
        // Adding lets the end roll past midnight: 23:00 plus 2h30 gives 01:30 the next day.
        calendar.add(java.util.Calendar.HOUR_OF_DAY, time.hour)
        calendar.add(java.util.Calendar.MINUTE, time.minute)
        // Seconds are zeroed after the additions, so 14:30:45 plus 1h45 ends at 16:15:00.
        calendar.set(java.util.Calendar.SECOND, 0)

        if (schedule == null)
            activity.newAssignment.schedules.add(
                NewSchedule(
                    to = Date(calendar.timeInMillis)
                )
            )
        else
            activity.newAssignment.schedules.firstOrNull()?.to = Date(calendar.timeInMillis)

        activity.callOnDataChanged()
    }
}
