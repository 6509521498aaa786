/*
 * Saves the new assignment and its attachments through the sync service, logs whether photos and
 * voice notes were added, and broadcasts a local update. Then, on the UI thread, it reports
 * success or failure and closes the screen.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.services.TrackingService

internal suspend fun NewAssignmentActivity.saveAssignment(attachments: Attachments, dialog: AlertDialog) {
    // A null result is treated as a failed save and shows the sync error toast.
    val assignment: Assignment? = syncService.saveNewAssignmentSync(newAssignment, attachments)
    val adding_photos = if (photoAttachments.isNotEmpty()) "oui" else "non"
    val adding_vocals = if (audioAttachments.isNotEmpty()) "oui" else "non"
    trackingService.logEvent(
        TrackingService.EVENT_INTERVENTION_CREATED,
        "Ajout Photos : $adding_photos",
        "Ajout Note vocale : $adding_vocals"
    )
    // The broadcast goes out whether or not the save returned an assignment.
    val localIntent = Intent("assignment_intent_filter_action")
    LocalBroadcastManager.getInstance(this@saveAssignment).sendBroadcast(localIntent)
    runOnUiThread {
        if (assignment != null) Toast.makeText(
            this,
            getString(R.string.toast_assignment_created),
            Toast.LENGTH_LONG
        ).show()
        else runOnUiThread { showSyncError() }
        dialog.dismiss()
        finish()
        // The report opens for the saved assignment only when takeCharge is set.
        if (takeCharge) mViewModel.appNavigator.goToReport(this, assignment)

    }
}


private fun NewAssignmentActivity.showSyncError() {
    Toast.makeText(this, getString(R.string.error_during_sync), Toast.LENGTH_LONG).show()
}
