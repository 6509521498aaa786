/*
 * Reacts to a failed assignment action. It logs the messages, shows a fixed error dialog on the UI
 * thread, then asks the view model for the assignment again and stores it when one comes back. The
 * errors value is not read, and the dialog text never depends on it.
 */
package com.calmeno.mj_fleet.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.warn
import kotlin.jvm.internal.Ref

private class AssignmentErrorHandler(private val activity: AssignmentActivity) : (Errors, ErrorMessages?) -> Unit {
    override fun invoke(errors: Errors, messages: ErrorMessages?) {
        warn("Error: $messages", AssignmentActivity.TAG)
        // A mutable holder lets the UI-thread lambda below read the dialog built here.
        val errorDialog = Ref.ObjectRef<AlertDialog?>()

        val builder = AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog)
            .setTitle(R.string.dialog_title_handle_assignment)
            .setMessage(R.string.dialog_content_error_handle_assignment)
            .setPositiveButton(android.R.string.ok) { di: DialogInterface, _ -> di.dismiss() }
        errorDialog.element = builder.create()

        // A dialog must be shown on the UI thread. A failure to show it is logged, not thrown.
        activity.runOnUiThread {
            try {
                errorDialog.element!!.show()
            } catch (e: Exception) {
                warn("Error: ${e.message}", AssignmentActivity.TAG)
            }
        }

        // Màj de l'assignment
        activity.mViewModel.getAssignment(activity.assignment.id, callback = { _, assignmentResp: Assignment? ->
            if (assignmentResp != null) {
                // A null response leaves the current assignment unchanged.
                activity.assignment = assignmentResp
            }
        })
    }
}
