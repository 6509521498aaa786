/*
 * Ends the delayed-status screen after saving by closing the dialog and returning the assignment
 * under the "assignment" extra with RESULT_OK.
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AlertDialog

object SendAssignmentDelayedCallbacks {
    fun dismissDialogAndFinish(dialog: AlertDialog, activity: AssignmentStatusDelayedActivity) {
        dialog.dismiss()
        val resultIntent = Intent()
        resultIntent.putExtra("assignment", activity.assignment)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
