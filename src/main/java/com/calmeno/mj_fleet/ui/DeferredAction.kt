package com.calmeno.mj_fleet.ui

import kotlin.jvm.internal.Ref

// Runs one of several deferred UI actions, selected by index, on the shared reference.
class DeferredAction(val actionIndex: Int, val target: Ref.ObjectRef<*>): Runnable {
    override fun run() {
        // Indexes 0 to 5 each pick one dialog. Any other value, including negatives, falls through
        // to PhotoViewerActivity.showDialog.
        when (actionIndex) {
            0 -> AssignmentDetailErrorDialog.showErrorDialog(target)
            1 -> ErrorReportItemOne.showDialog(target)
            2 -> ErrorReportItemThree.showDialog(target)
            3 -> AssignmentActivity.showAlertDialog(target)
            4 -> AssignmentActivity.showPendingDialog(target)
            5 -> MainActivity.showLogoutDialog(target)
            else -> PhotoViewerActivity.showDialog(target)
        }
    }
}
