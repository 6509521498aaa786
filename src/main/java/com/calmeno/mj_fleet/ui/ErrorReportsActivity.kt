/*
 * Lists the sync errors held by syncService and lets the user share or remove them.
 * setupErrorReportsList reads the current error list, clears the adapter and rebuilds one
 * ErrorReportItem per error, so it runs both at view setup and on every change of syncErrors. Each
 * item gets a flag telling whether its target is still refreshing or waiting in a save queue. It
 * also gets three callbacks: share the error details, drop the target from its save queue, or
 * delete the error itself. Deleting posts the changed list back, which fires the observer and
 * rebuilds the list.
 */
package com.calmeno.mj_fleet.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.databinding.ActivityErrorReportsBinding
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.ErrorType
import com.calmeno.mj_fleet.ui.items.ErrorReportItem
import com.xwray.groupie.GroupieAdapter

class ErrorReportsActivity : BaseActivity<ActivityErrorReportsBinding>(R.layout.activity_error_reports) {
    private val errorReportsListAdapter: GroupieAdapter = GroupieAdapter()
    companion object {
        private val TAG by lazy { "ErrorReportsActivity" }
    }

    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.errorsContainerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Stable ids must be turned on before the adapter is attached to the RecyclerView, which
        // refuses the change once the adapter has observers.
        errorReportsListAdapter.setHasStableIds(true)
        binding.errorsContainerView.adapter = errorReportsListAdapter
        setupErrorReportsList()
    }

    override fun setupObservers() {
        super.setupObservers()
        syncService.syncErrors.observe(this@ErrorReportsActivity) { setupErrorReportsList() }
    }

    private fun setupErrorReportsList() {
        // When no error list has been set yet, the count and the items are left exactly as they
        // were.
        syncService.syncErrors.value?.let {
            binding.errorsCount.text = it.size.toString()
            // Clearing first makes each run a full rebuild, so repeated observer calls never leave
            // duplicate rows.
            errorReportsListAdapter.clear()
            for (error in it) {
                // An error is still being processed while its target is refreshing or queued for saving
                val isUploading = when (error.type) {
                    // An error without a target id is never treated as uploading.
                    ErrorType.CR -> error.targetId?.let { id -> syncService.isAssignmentRefreshing(id) } ?: false
                    ErrorType.MARKER -> error.targetId != null && syncService.getMarkersToSave().any { m -> m.id == error.targetId }
                    ErrorType.CUSTOMER -> error.targetId != null && syncService.getCustomersToSave().any { c -> c.id == error.targetId }
                    else -> false
                }

                // Confirming removes the error's target from the matching pending save queue. The
                // CR case keys on the error's own target id, while the marker and customer cases
                // use the id the item passes in. Other error types do nothing.
                val onRetry: ((id: Long) -> Unit) = { id ->
                    lateinit var dialog: AlertDialog
                    val builder = AlertDialog.Builder(this@ErrorReportsActivity, R.style.AppTheme_AlertDialog)
                    builder.setTitle(R.string.dialog_title_delete_report)
                    builder.setMessage(R.string.dialog_content_delete_report)
                    builder.setPositiveButton(R.string.confirm_delete_report) { dialog, _ ->
                        when (error.type) {
                            ErrorType.CR -> syncService.removeReportFromReportsToSave(error.targetId!!)
                            ErrorType.MARKER -> syncService.removeMarkerFromMarkersToSave(id)
                            ErrorType.CUSTOMER -> syncService.removeCustomerFromCustomersToSave(id)
                            else -> { /* no-op */ }
                        }
                        dialog.dismiss()
                    }
                    builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    builder.setOnCancelListener { dialog -> dialog.dismiss() }
                    dialog = builder.create()
                    runOnUiThread { dialog.show() }
                }

                // Shares the error as plain text, with the raw data wrapped in a fenced block
                // under the endpoint, code and date lines.
                val onClick: ((ErrorReport) -> Unit) = {
                    val title = "MJ-Fleet Error: "+ it.message
                    val details = "Endpoint: ${it.endpoint}\nCode: ${it.code}\nDate: ${it.date}\n------\n```\n${it.data}\n```"
                    appNavigator.shareContent(this@ErrorReportsActivity, title, details)
                }

                val onDelete: ((ErrorReport) -> Unit) = {
                    lateinit var dialog: AlertDialog
                    val dialogBuilder = AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                    dialogBuilder.setTitle(R.string.dialog_title_delete_error_report)
                    dialogBuilder.setMessage(R.string.dialog_content_delete_error_report)
                    dialogBuilder.setPositiveButton(R.string.confirm_delete_error_report) { dialog, _ ->
                        syncService.syncErrors.value?.let { errors ->
                            errors.remove(it)
                            // Posting the mutated list notifies the observer set up above, which
                            // rebuilds the whole list and refreshes the count.
                            syncService.syncErrors.postValue(errors)
                        }
                        dialog.dismiss()
                    }
                    dialogBuilder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    dialogBuilder.setOnCancelListener { dialog -> dialog.dismiss() }
                    dialog = dialogBuilder.create()
                    runOnUiThread { dialog.show() }
                }

                errorReportsListAdapter.add(ErrorReportItem(application as MJFleetApplication, error, isUploading, onRetry, onClick, onDelete))
            }
        }
    }

    override fun handleBackRequest(item: MenuItem?) {
        // Back from the action bar simply closes this screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records the screen view under a fixed name each time the activity is created.
        trackingService.logScreen(this, "ErrorReportsList")
    }
}
