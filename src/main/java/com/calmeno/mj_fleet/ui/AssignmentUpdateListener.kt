/*
 * Callback for an updated assignment: it stores the assignment on the AssignmentActivity,
 * refreshes the detail view and broadcasts the same local action as the delayed-status screen.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.calmeno.mj_fleet.model.entities.Assignment

class AssignmentUpdateListener(private val activity: AssignmentActivity): (Int, Assignment) -> Unit {
    /**
     * The position argument is not used.
     */
    override fun invoke(position: Int, assignment: Assignment) {
        activity.assignment = assignment
        activity.setupAssignmentDetail()
        // notify local receivers of the assignment change
        Intent("assignment_intent_filter_action").also {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(it)
        }
    }
}
