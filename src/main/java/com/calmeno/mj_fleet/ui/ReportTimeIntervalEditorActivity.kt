/*
 * Lets the user view or edit one time period (a break or a travel), read from the launching
 * intent, and hands it back to the caller. setupView sets the toolbar, picks the labels for the
 * period type and prepares the list, then setupTimePeriodDetail builds it. Each date or time
 * picker callback writes a new `from` or `to` into the shared `timePeriod` and rebuilds the whole
 * list. Validate and delete both return RESULT_OK with the period, its type and its position;
 * delete also sets a "delete" flag.
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalravo.classicmaterialtimepicker.CmtpTimeDialogFragment
import com.jalravo.classicmaterialtimepicker.OnTime24PickedListener
import com.jalravo.classicmaterialtimepicker.model.CmtpTime24
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityReportTimeIntervalEditorBinding
import com.calmeno.mj_fleet.model.entities.TimePeriod
import com.calmeno.mj_fleet.ui.fragments.DatePickerFragment
import com.calmeno.mj_fleet.ui.fragments.DatePickerFragmentListener
import com.calmeno.mj_fleet.ui.items.ButtonItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.TimePeriodSummaryItem
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.calmeno.mj_fleet.utils.TimePeriodType
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ReportTimeIntervalEditorActivity :
    BaseActivity<ActivityReportTimeIntervalEditorBinding>(R.layout.activity_report_time_interval_editor) {
    /**
     * Assigned only in setupView for BREAK and TRAVEL, and read by setupTimePeriodDetail, so that
     * method needs one of those two types.
     */
    private lateinit var labelStartPeriod: String
    private lateinit var labelEndPeriod: String

    /**
     * The typed getSerializableExtra overload is used from API 33, with a cast on older versions;
     * the outer cast unifies both branches. A missing or mistyped extra yields a fresh TimePeriod.
     * Being lazy, this one instance is the one the pickers change and the results return.
     */
    private val timePeriod: TimePeriod by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("time_period", TimePeriod::class.java)
            } else {
                it.getSerializableExtra("time_period") as? TimePeriod
            }
        } as? TimePeriod ?: TimePeriod()
    }

    /**
     * Read like `timePeriod`; falls back to BREAK when the extra is missing or of another type.
     */
    private val timePeriodType: TimePeriodType by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("time_period_type", TimePeriodType::class.java)
            } else {
                it.getSerializableExtra("time_period_type") as? TimePeriodType
            }
        } as? TimePeriodType ?: TimePeriodType.BREAK
    }

    /**
     * Not interpreted here, only echoed into the result intents so the caller can find the edited
     * entry; defaults to 0.
     */
    val position: Int by lazy { intent?.getIntExtra("position", 0) ?: 0 }
    /**
     * When false (the default), rows are not editable, no delete button is shown and the validate
     * button is hidden.
     */
    val isEditable: Boolean by lazy { intent?.getBooleanExtra("editable", false) ?: false }

    /**
     * Emptied and refilled by every setupTimePeriodDetail call.
     */
    private val timePeriodListAdapter = GroupieAdapter()

    /**
     * No setResult is called, so the caller gets the default RESULT_CANCELED and the edits are
     * dropped.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun setupObservers() {
        super.setupObservers()
        binding.validateButton.setOnClickListener { onValidateClick() }
    }

    /**
     * Sends the same extras as validation plus "delete" = true, so the caller can tell a removal
     * from an update.
     */
    private fun onDelete() {
        val result = Intent()
        result.putExtra("delete", true)
        result.putExtra("time_period", timePeriod)
        result.putExtra("time_period_type", timePeriodType)
        result.putExtra("position", position)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Define navigation bar color depending on edit mode
        window.navigationBarColor = getColor(
            if (isEditable) R.color.navigationBarColor else defaultStatusBarColorRes
        )

        // Define labels depending on time period type
        when (timePeriodType) {
            TimePeriodType.BREAK -> {
                title = getString(R.string.title_break_time)
                labelStartPeriod = getString(R.string.label_break_start)
                labelEndPeriod = getString(R.string.label_break_end)
            }

            TimePeriodType.TRAVEL -> {
                title = getString(R.string.title_travel_time)
                labelStartPeriod = getString(R.string.label_travel_start)
                labelEndPeriod = getString(R.string.label_travel_end)
            }

            else -> {
                // Nothing to do
            }
        }
        // For types other than BREAK and TRAVEL the activity title is left as it was.
        supportActionBar?.title = title
        binding.setTitle(title.toString())

        // Setup list
        val listLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.timePeriodDetailList.layoutManager = listLayoutManager
        val decoration =
            DividerItemDecoration(this, listLayoutManager.orientation)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(this, R.drawable.horizontal_divider)?.let {
            decoration.setDrawable(it)
        }
        binding.timePeriodDetailList.addItemDecoration(decoration)
        binding.timePeriodDetailList.adapter = timePeriodListAdapter

        // Setup time period detail
        setupTimePeriodDetail()
    }

    /**
     * Rebuilds the whole list from the current `timePeriod`, so it is called at setup and after
     * every pick. An outer section holds the start section, the end section and a summary item. A
     * null `from` or `to` gives null values in its date and time rows.
     */
    internal fun setupTimePeriodDetail() {
        timePeriodListAdapter.clear()

        // Start period section
        val startTimePeriodSection = Section()
        // Start rows get their own section so the start header covers only them.
        val timePeriodSection = Section()
        timePeriodSection.setHeader(GroupHeaderItem(labelStartPeriod, -1))
        timePeriodSection.add(
            ValueItem(getString(R.string.label_date_value),
                timePeriod.from?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it) },
                null,
                null,
                onClickListener = { onStartDateClick() }).also {
                it.isEditable = isEditable
            }
        )
        timePeriodSection.add(
            ValueItem(getString(R.string.label_time_value),
                timePeriod.from?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it) },
                null,
                null,
                onClickListener = { onStartTimeClick() }).also {
                it.isEditable = isEditable
            }
        )
        startTimePeriodSection.add(timePeriodSection)

        // End period section
        val endPeriodSection = Section()
        endPeriodSection.setHeader(GroupHeaderItem(labelEndPeriod, -1))
        endPeriodSection.add(
            ValueItem(getString(R.string.label_date_value),
                timePeriod.to?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it) },
                null,
                null,
                onClickListener = { onEndDateClick() }).also {
                it.isEditable = isEditable
            }
        )
        endPeriodSection.add(
            ValueItem(getString(R.string.label_time_value),
                timePeriod.to?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it) },
                null,
                null,
                onClickListener = { onEndTimeClick() }).also {
                it.isEditable = isEditable
            }
        )
        startTimePeriodSection.add(endPeriodSection)

        // Period summary
        startTimePeriodSection.add(TimePeriodSummaryItem(timePeriod, timePeriodType))

        // The outer section goes in as one group, ahead of the optional delete button.
        timePeriodListAdapter.add(startTimePeriodSection)

        // Add delete button
        if (isEditable) {
            // Delete and validate are offered only in editable mode; the button sits in its own
            // section after the period.
            val buttonSection = Section()
            buttonSection.add(
                ButtonItem(
                    getString(R.string.button_delete),
                    R.style.AppTheme_DeleteButton,
                    onClickListener = { onDelete() }
                )
            )

            timePeriodListAdapter.add(buttonSection)
            binding.validateButton.setVisible(true)
        } else {
            // Hide validate button
            binding.validateButton.setVisible(false)
        }
    }

    /**
     * Returns `timePeriod` with whatever changes the pickers made to it.
     */
    private fun onValidateClick() {
        val result = Intent()
        result.putExtra("time_period", timePeriod)
        result.putExtra("time_period_type", timePeriodType)
        result.putExtra("position", position)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Only the date part of `from` changes. The calendar starts from the current `from`, so its
     * time of day survives. For example, 05/03 14:30 with 10/04 picked gives 10/04 14:30. With no
     * `from`, the time of day comes from the current clock.
     */
    private fun onStartDateClick() {
        val datePicker = DatePickerFragment(object : DatePickerFragmentListener {
            override fun onDateSet(year: Int, month: Int, day: Int) {
                Calendar.getInstance().also {
                    timePeriod.from?.let { from -> it.time = from }
                    // `month` goes straight to Calendar.set, which counts months from zero.
                    it.set(year, month, day)
                    timePeriod.from = Date(it.timeInMillis)
                }

                // The list shows formatted strings, so it must be rebuilt to show the new date.
                setupTimePeriodDetail()
            }
        }, Date(0))
        datePicker.show(supportFragmentManager, "datePicker")
    }

    /**
     * Only the hour and minute of `from` change. The dialog opens at the hour ("H", 0–23) and
     * minute ("m") of the current `from`, or 0:00 when there is none. On pick, the date stays, so
     * 05/03 14:30 with 09:15 picked gives 05/03 09:15. Seconds and milliseconds are kept from the
     * old value, or from the current clock if `from` was null.
     */
    private fun onStartTimeClick() {
        CmtpTimeDialogFragment.newInstance(getString(R.string.button_validate), getString(android.R.string.cancel)).run {
            setInitialTime24(timePeriod.from?.let { SimpleDateFormat("H", Locale.getDefault()).format(it).toInt() } ?: 0,
                timePeriod.from?.let { SimpleDateFormat("m", Locale.getDefault()).format(it).toInt() } ?: 0)
            setOnTime24PickedListener(object : OnTime24PickedListener {
                override fun onTimePicked(time: CmtpTime24) {
                    Calendar.getInstance().also {
                        timePeriod.from?.let { from -> it.time = from }
                        // HOUR_OF_DAY takes the 24-hour value, matching the picker's 24-hour time.
                        it.set(Calendar.HOUR_OF_DAY, time.hour)
                        it.set(Calendar.MINUTE, time.minute)
                        timePeriod.from = Date(it.timeInMillis)
                    }

                    setupTimePeriodDetail()
                }
            })
            show(supportFragmentManager, "timePicker")
        }
    }

    /**
     * Same as onStartDateClick but for `to`: the date of `to` is replaced and its time of day is
     * kept.
     */
    private fun onEndDateClick() {
        val datePicker = DatePickerFragment(object : DatePickerFragmentListener {
            override fun onDateSet(year: Int, month: Int, day: Int) {
                Calendar.getInstance().also {
                    timePeriod.to?.let { to -> it.time = to }
                    it.set(year, month, day)
                    timePeriod.to = Date(it.timeInMillis)
                }

                setupTimePeriodDetail()
            }
        }, Date(0))
        datePicker.show(supportFragmentManager, "datePicker")
    }
    /**
     * Same as onStartTimeClick but for `to`: hour and minute are replaced, and the date, seconds
     * and milliseconds are kept.
     */
    private fun onEndTimeClick() {
        CmtpTimeDialogFragment.newInstance(getString(R.string.button_validate), getString(android.R.string.cancel)).run {
            setInitialTime24(timePeriod.to?.let { SimpleDateFormat("H", Locale.getDefault()).format(it).toInt() } ?: 0,
                timePeriod.to?.let { SimpleDateFormat("m", Locale.getDefault()).format(it).toInt() } ?: 0)
            setOnTime24PickedListener(object : OnTime24PickedListener {
                override fun onTimePicked(time: CmtpTime24) {
                    Calendar.getInstance().also {
                        timePeriod.to?.let { to -> it.time = to }
                        it.set(Calendar.HOUR_OF_DAY, time.hour)
                        it.set(Calendar.MINUTE, time.minute)
                        timePeriod.to = Date(it.timeInMillis)
                    }

                    setupTimePeriodDetail()
                }
            })
            show(supportFragmentManager, "timePicker")
        }
    }

    companion object {
        /**
         * Lazily set to the class's simple name.
         */
        private val TAG by lazy { ReportTimeIntervalEditorActivity::class.simpleName }
    }
}
