/*
 * Shows a themed date picker dialog that opens on today's date, disables days before a minimum
 * date, and passes the chosen year, month and day to a DatePickerFragmentListener. The listener
 * and minimum date are set only by the secondary constructor and are kept in plain fields. A
 * fragment rebuilt by the system through the no-argument constructor has neither, so it reports to
 * nobody and uses the current time as its minimum.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.mj_fleet.positif.R
import java.util.Calendar
import java.util.Date

class DatePickerFragment() : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var listener: DatePickerFragmentListener? = null
    private var minDate: Date? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val datePickerDialog: DatePickerDialog

        // Use the current date as the default date in the picker
        val calendar: Calendar = Calendar.getInstance()
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it
        datePickerDialog = DatePickerDialog(
            activity as Context,
            R.style.AppTheme_DatePicker,
            this,
            year,
            month,
            day
        )

        // The minimum is in epoch milliseconds. With no minDate it falls back to the moment the
        // dialog is built, so earlier days cannot be picked.
        datePickerDialog.datePicker.minDate = (minDate ?: Date()).time

        return datePickerDialog
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The month comes from DatePickerDialog unchanged, so it is zero-based. With no listener
        // the choice is dropped.
        listener?.onDateSet(year, month, dayOfMonth)
    }

    @SuppressLint("ValidFragment")
    constructor(listener: DatePickerFragmentListener?, minDate: Date?) : this() {
        this.listener = listener
        this.minDate = minDate
    }

}
