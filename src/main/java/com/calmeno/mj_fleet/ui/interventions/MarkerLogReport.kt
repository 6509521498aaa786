/*
 * Builds the "work" section of a report screen in a Groupie list and handles the activity round
 * trips that edit the report's marker logs. setupReport loads the assignment type's schema on an
 * IO coroutine, then switches to the UI thread to add a header section with one item per log and,
 * in editable mode, an add button. The add button opens a marker picker. The picker's chosen
 * marker is then forwarded to MarkerLogActivity, and that activity's returned list replaces
 * report.markerLogs. Both launchers are registered when this object is constructed, so it has to
 * be created before the activity is started, as the AndroidX result API requires.
 */
package com.calmeno.mj_fleet.ui.interventions

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.MarkerLog
import com.calmeno.mj_fleet.model.entities.MarkerLogs
import com.calmeno.mj_fleet.ui.MarkerLogActivity
import com.calmeno.mj_fleet.ui.MarkerPickerActivity
import com.calmeno.mj_fleet.ui.ReportActivity
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.MarkerLogItem
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.log
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MarkerLogReport(private val reportActivity: ReportActivity) {

    /**
     * Assigned only in setupReport. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: GroupieAdapter

    private val startMarkerLog =
        reportActivity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The safe cast yields null when the extra is absent or has another type, and that
                // null is handed to MarkerLogs.fromList. A cancelled result leaves the logs
                // unchanged.
                val markerLogs =
                    MarkerLogs.fromList(result.data?.getSerializableExtra("marker_logs") as? List<MarkerLog>)
                reportActivity.report.markerLogs = markerLogs
            }
        }

    private val startMarkerPicker =
        reportActivity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The picker's "marker" extra is forwarded as is, with the current logs,
                // assignment and editable flag. The editor's result then comes back through
                // startMarkerLog.
                val serializable = result.data?.getSerializableExtra("marker")
                val intent = Intent(reportActivity, MarkerLogActivity::class.java).apply {
                    putExtra(
                        "marker_logs",
                        reportActivity.report.markerLogs
                    )
                    putExtra(
                        "assignment",
                        reportActivity.viewModel.assignment
                    )
                    putExtra("marker", serializable)
                    putExtra("editable", reportActivity.isEditable)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                }
                startMarkerLog.launch(intent)
            }
        }

    fun setupReport(adapter: GroupieAdapter, viewItem: Section) {
        Thread.currentThread().log(TAG)
        this.adapter = adapter
        // The schema lookup runs on Dispatchers.IO, and assignment.type must be non-null here.
        // Every view change below is posted back with runOnUiThread.
        CoroutineScope(Dispatchers.IO).launch {
            Thread.currentThread().log(TAG)
            val schema = reportActivity.syncService.schemaModule.getSchemaFromDB(
                reportActivity.viewModel.assignment.type!!
            )
            // With no stored schema, the screen shows an error toast and closes. The return means
            // that no section or button is added.
            if (schema == null) {
                reportActivity.runOnUiThread {
                    StyleableToast.makeText(
                        reportActivity,
                        reportActivity.getString(R.string.toast_missing_sync),
                        Toast.LENGTH_LONG, R.style.AppTheme_ToastStyle_Error
                    ).show()
                    reportActivity.finish()
                }
                return@launch
            }
            reportActivity.runOnUiThread {
                val markerLogs = reportActivity.report.markerLogs
                // A read-only report with no logs gets no section at all. An editable report
                // always gets one, even when it is empty.
                if (reportActivity.isEditable || markerLogs.isNotNullOrEmpty()) {
                    val section = Section()
                    section.setHeader(
                        GroupHeaderItem(
                            reportActivity.getString(R.string.label_work),
                            markerLogs?.size ?: 0
                        )
                    )
                    val viewItems = ArrayList<MarkerLogItem>().apply {
                        markerLogs?.also { markerLogs ->
                            markerLogs.forEachIndexed { index, markerLog ->
                                this.add(MarkerLogItem(markerLog, onClickListener = View.OnClickListener {
                                    val intent = Intent(
                                        reportActivity, MarkerLogActivity::class.java
                                    ).apply {
                                        "MarkerLogActivity ${reportActivity.report.markerLogs}".log(TAG)
                                        putExtra(
                                            "marker_logs",
                                            reportActivity.report.markerLogs
                                        )
                                        putExtra(
                                            "assignment",
                                            reportActivity.viewModel.assignment
                                        )
                                        putExtra("index", index)
                                        putExtra("editable", reportActivity.isEditable)
                                        // The loaded schema travels to the editor as a string, so
                                        // the editor does not need its own lookup.
                                        putExtra("schema", schema.schema.toString())
                                        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                    }
                                    startMarkerLog.launch(intent)
                                }).apply {
                                    this.isEditable = reportActivity.isEditable
                                })
                            }
                        }
                    }
                    section.addAll(viewItems)
                    viewItem.add(section)
                }
                // The add button exists only in editable mode. It opens the picker with the
                // assignment's customer.
                if (reportActivity.isEditable) {
                    val buttonItem =
                        ButtonAddItem(
                            reportActivity.getString(R.string.button_add_work),
                            onClickListener = View.OnClickListener {
                                val intent =
                                    Intent(reportActivity, MarkerPickerActivity::class.java).apply {
                                        putExtra(
                                            "customer",
                                            reportActivity.viewModel.assignment.customer
                                        )
                                    }
                                startMarkerPicker.launch(intent)
                            }).apply {
                        this.isEditable = reportActivity.isEditable
                    }
                    viewItem.add(buttonItem)
                }
            }
        }
    }

    companion object {
        /**
         * Computed on first use as the class's simple name and used as the log tag.
         */
        val TAG by lazy { MarkerLogReport::class.java.simpleName }
    }
}
