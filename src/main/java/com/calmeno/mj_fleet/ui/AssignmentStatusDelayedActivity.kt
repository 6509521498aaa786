/*
 * Collects a delay reason, an optional comment and photos for an assignment, then marks it DELAYED
 * and syncs it. setupView loads the selected agency's reason map, whose keys are stored as the
 * reason and whose values are shown as labels, and then calls onDataChanged. onDataChanged
 * rebuilds the list with reason checkboxes, a comment input and a photo picker, all driven by the
 * activity's fields. Validating runs sendAssignmentDelayed, which saves attachments and the
 * assignment on an IO coroutine, broadcasts the change and returns the assignment as the activity
 * result.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.JsonObject
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.Event
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.AttachmentIds
import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem2
import com.calmeno.mj_fleet.ui.items.SmallGroupHeaderItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.sections.CheckableItemsSection
import com.calmeno.mj_fleet.utils.RequestCodes
import com.xwray.groupie.Section

import io.github.muddz.styleabletoast.StyleableToast

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AssignmentStatusDelayedActivity : GenericDetailActivity() {

    companion object {
        private val TAG by lazy { "AssignmentStatusDelayedActivity" }

        /**
         * Long error-styled toast shown when validation is requested before any reason is checked.
         */
        private fun showReasonNotSetToast(activity: AssignmentStatusDelayedActivity) =
            StyleableToast.makeText(
                activity,
                activity.getString(R.string.toast_reason_not_set),
                Toast.LENGTH_LONG,
                R.style.AppTheme_ToastStyle_Error
            ).show()
    }

    /**
     * Set by onDataChanged, so it must have run before onActivityResult forwards a picked picture.
     */
    private lateinit var photoPicker2: PhotoPickerItem2
    /**
     * Key of the chosen entry in assignmentEventDelayedReasons; while null, sendAssignmentDelayed
     * stops after the toast.
     */
    private var reason: String? = null
    private var comment: String? = null
    /**
     * Loaded in setupView; when null, the cause section gets no checkboxes.
     */
    private var assignmentEventDelayedReasons: JsonObject? = null

    /**
     * Validates the reason, blocks the screen with a saving dialog, then saves and syncs in the
     * background.
     */
    private fun sendAssignmentDelayed() {
        if (reason == null) {
            runOnUiThread { showReasonNotSetToast(this) }
            return
        }
        val dialogBuilder = AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
        dialogBuilder.setView(R.layout.dialog_saving)
        // The dialog cannot be cancelled, so it stays up until dismissDialogAndFinish closes it.
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.show()

        CoroutineScope(Dispatchers.IO).launch {
            // save photos
            val attachments = syncService.saveAttachments(attachments)

            val attachmentIds = AttachmentIds()
            attachments.forEach {
                attachmentIds.add(it.id)
            }

            val event = Event(reason,
                comment,
                attachmentIds)

            // update assignment
            assignment.status = AssignmentStatus.DELAYED
            // The status is set first so that the synced update carries DELAYED.
            syncService.updateAssignmentSync(assignment, event)
            // notify local receivers of the assignment change
            Intent("assignment_intent_filter_action").also {
                LocalBroadcastManager.getInstance(this@AssignmentStatusDelayedActivity)
                    .sendBroadcast(it)
            }
            // Dialog and activity calls go back to the main thread from the IO coroutine.
            runOnUiThread {
                SendAssignmentDelayedCallbacks.dismissDialogAndFinish(dialog, this@AssignmentStatusDelayedActivity)
            }
        }
    }

    /**
     * Read once from the "assignment" extra, using the typed overload on API 33 and above; a
     * missing or wrongly typed extra throws at the !! cast.
     */
    val assignment: Assignment by lazy {
        val serializable: Serializable? =
            if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("assignment", Assignment::class.java)
            else intent.getSerializableExtra("assignment") as? Assignment
        (serializable as? Assignment)!!
    }
    /**
     * The same instance is handed to every rebuilt photo picker and is later saved, so it outlives
     * list rebuilds.
     */
    private var attachments: Attachments = Attachments()

    override fun handleBackRequest(@Suppress("UNUSED_PARAMETER") item: MenuItem?) {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful picture picks are forwarded, and the result intent is assumed non-null.
        if (requestCode == RequestCodes.SELECT_PICTURE.code &&
            resultCode == RESULT_OK) {
            // Runs in lifecycleScope, so the work is cancelled with the activity.
            lifecycleScope.launch {
                photoPicker2.onPictureSelected(data!!)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "Assignment status delayed")
    }

    override fun onDataChanged() {
        // Rebuilds every section from the fields, so checked state and comment text survive each
        // call.
        adapter.clear()

        var group = Section(GroupHeaderItem(getString(R.string.label_cause)))
        // item.code is the index assigned in the loop below, so elementAt maps it back to the key;
        // with keys k0 and k1, tapping the second box sets reason to k1.
        var section = CheckableItemsSection { item, _ ->
            reason = assignmentEventDelayedReasons?.keySet()?.elementAt(
                item.code
            )
            callOnDataChanged()
        }
        assignmentEventDelayedReasons?.keySet()?.forEachIndexed { index, key ->
            val isChecked = reason != null && reason!! == key
            val label = assignmentEventDelayedReasons!!.get(key).asString
            section.add(CheckableItem(label, index, isChecked))
        }
        group.add(section)
        adapter.add(group)

        group = Section(SmallGroupHeaderItem(getString(R.string.label_comment)))
        var item = TextInputItem(
            comment,
            getString(R.string.hint_add_your_comment),
            listener = object: TextInputItem.TextInputItemListener {
                override fun onFocusLost(key: String?) {
                    super.onFocusLost(key)
                }

                override fun onTextChanged(text: String?, key: String?) {
                    // Updated on each change so that rebuilds and sending use the latest text.
                    comment = text
                }
            }
        )
        // The comment follows the inherited isEditable flag, while the photo picker below is
        // always editable.
        item.isEditable = isEditable
        group.add(item)
        adapter.add(group)

        group = Section(GroupHeaderItem(getString(R.string.label_photos)))
        photoPicker2 = PhotoPickerItem2(this, attachments).apply {
            isEditable = true
        }
        group.add(photoPicker2)
        adapter.add(group)
    }

    override fun setupObservers() {
        super.setupObservers()
    }

    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val templateTitle = getString(
            R.string.template_title_status_delayed,
            getString(AssignmentStatus.DELAYED.stringRes)
        )
        setMainTitle(templateTitle)
        setOnValidateListener {
            sendAssignmentDelayed()
        }
        val agency = mViewModel.selectedAgency
        // Loaded before the onDataChanged call below so that the first build already lists the
        // reasons.
        assignmentEventDelayedReasons = agency.assignmentEventDelayedReasons

        onDataChanged()
    }

}
