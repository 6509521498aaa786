/*
 * Shows a chat thread between the user and one selected agency, and sends text, picture and audio
 * messages into it. setupView picks an agency or asks for one. fetchThreads then finds the thread
 * whose agencyId matches, stores its id in threadId and posts that thread's messages to
 * threadMessages. The observer on threadMessages rebuilds the whole list, grouped by day. Each
 * send goes through mViewModel and, on success, appends the returned message and reposts the list.
 * A local broadcast carrying a MessageNotification triggers a full refetch, and no send runs while
 * threadId is still -1.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentMessengerBinding
import com.calmeno.mj_fleet.model.entities.Agency
import com.calmeno.mj_fleet.model.entities.Agencies
import com.calmeno.mj_fleet.model.entities.AttachmentIds
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Message
import com.calmeno.mj_fleet.model.entities.MessageNotification
import com.calmeno.mj_fleet.model.entities.MessageState
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.ui.items.MessageDateItem
import com.calmeno.mj_fleet.ui.items.MessageItem
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.log
import com.xwray.groupie.GroupieAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as the listener for the audio recorder dialog (onRecordFinished) and for message items
 * (onPictureClick), so both call back into this fragment.
 */
class MessengerFragment : BaseFragment<FragmentMessengerBinding>(), AudioRecorderDialogFragment.AudioRecorderListener, MessageItem.MessageItemListener {

    /**
     * Casts the host on each access, so it throws if the fragment is detached or hosted by another
     * activity type.
     */
    private val mainActivity: MainActivity get() = requireActivity() as MainActivity

    private var selectedAgency: Agency? = null
    /**
     * Makes the automatic agency prompt or selection in setupView happen once per fragment
     * instance, even if the view is set up again.
     */
    private var willAskForAgency: Boolean = true
    /**
     * A null value means no thread was found or a load failed, and the list is then shown empty.
     */
    private val threadMessages: MutableLiveData<MutableList<Message>?> = MutableLiveData()
    private val messagesListAdapter = GroupieAdapter()
    /**
     * Sentinel for "no thread known yet"; every send and typing-state path checks it before
     * calling the view model.
     */
    private var threadId: Long = -1L
    /**
     * Holds only operator agencies, in the order built in setupView; dialog positions index
     * straight into this list.
     */
    private val agencies: Agencies = Agencies()

    override fun bind(inflater: LayoutInflater, container: ViewGroup?): FragmentMessengerBinding =
        FragmentMessengerBinding.inflate(inflater, container, false)

    /**
     * Builds one dialog item per agency, using the agency id converted to Int and an empty title
     * when the title is null.
     */
    private fun displayAgencySelectionDialog() {
        log("displayAgencySelectionDialog", TAG)
        log("Stack: ${Log.getStackTraceString(Throwable())}", TAG)

        val singleChoiceItems: MutableList<SingleChoiceListDialogFragment.SingleChoiceItem> = mutableListOf()

        agencies.forEach { a ->
            singleChoiceItems.add(
                SingleChoiceListDialogFragment.SingleChoiceItem(a.id.toInt(), a.title ?: "")
            )
        }

        SingleChoiceListDialogFragment.newInstance(
            items = singleChoiceItems,
            listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                override fun onItemSelected(position: Int) {
                    // Selection uses the position, not the item id, so it depends on agencies
                    // keeping the order the items were built from.
                    onSelectAgency(agencies[position])
                }
            }
        ).show(mainActivity.supportFragmentManager, "marker_type_dialog")
    }

    private fun onPictureSelectionClick() {
        // When CropImage reports that the camera permission must be asked for explicitly, the
        // picker starts only after the grant arrives in onRequestPermissionsResult.
        if (CropImage.isExplicitCameraPermissionRequired(mainActivity)) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 2011)
        } else {
            // Passing the fragment as target makes the picked image come back through this
            // fragment's onActivityResult.
            CropImage.startPickImageActivity(mainActivity, this)
        }
    }

    private fun onSelectAgency(selectedAgency: Agency) {
        mViewModel.selectAgency(selectedAgency)
        // The field must be set before fetchThreads, which reads selectedAgency to find the
        // thread.
        this.selectedAgency = selectedAgency

        fetchThreads()
    }

    /**
     * Uploads the recording first, then sends a message that references the returned attachment in
     * both attachments and attachmentsIds. Failures at either step are ignored, so nothing is
     * shown to the user.
     */
    private fun sendAudioNote(audioPath: String) {
        if (threadId == -1L) return

        mViewModel.addMessageAttachment(
            threadId,
            audioPath,
            { _, response ->
                val message = Message(
                    id = 0L,
                    senderId = mViewModel.user.value?.id ?: -1L,
                    senderName = getString(
                        R.string.username_template,
                        mViewModel.user.value?.firstName,
                        mViewModel.user.value?.lastName
                    ),
                    isSender = true,
                    attachments = Attachments().apply { add(response) },
                    attachmentsIds = AttachmentIds().apply { add(response.id) },
                )

                mViewModel.sendMessage(
                    threadId,
                    message,
                    { _, _response ->
                        binding.messageBox.text = null
                        // Mutates the current list in place, then reposts the same reference so
                        // the observer rebuilds. If no list was loaded (value is null), the add is
                        // skipped and null is posted again.
                        threadMessages.value?.add(_response)
                        threadMessages.postValue(threadMessages.value)
                    },
                    { _, _ ->
                    }
                )
            },
            { _, _ ->
            }
        )
    }

    /**
     * Rebuilds the adapter from scratch on every change. Messages are sorted by createdAt, with
     * null dates first, and a day header goes before the first message of each new day. Example:
     * Mon 09:00, Mon 17:00 and Tue 08:00 give the sequence Mon header, two items, Tue header, one
     * item.
     */
    private fun setupMessagesList() {
        messagesListAdapter.clear()
        threadMessages.value?.sortedBy { m -> m.createdAt }?.let { messages ->
            var previousDate: Date? = null

            messages.forEachIndexed { i, m ->
                val dd = previousDate

                // a date header starts each new day
                if ((dd == null || !isSameDay(dd, m.createdAt)) && m.createdAt != null) {
                    messagesListAdapter.add(
                        MessageDateItem(
                            SimpleDateFormat(
                                "EEEE d MMMM yyyy",
                                Locale.getDefault()
                            ).format(m.createdAt)
                        )
                    )
                }

                // Updated even when createdAt is null, so the next dated message gets a header of
                // its own.
                previousDate = m.createdAt

                val nextMessage = messages.getOrNull(i + 1)

                // The flag is true when the next message has a different sender or this is the
                // last one, marking the end of a run. Senders A, A, B give false, true, true.
                messagesListAdapter.add(
                    MessageItem(
                        m,
                        !(nextMessage != null && nextMessage.senderId == m.senderId),
                        this
                    )
                )
            }
        }
    }

    /**
     * Apart from setting the selector label, does nothing until an agency is selected. It is
     * called after a selection and whenever a message broadcast arrives.
     */
    fun fetchThreads() {
        binding.agencySelector.text = selectedAgency?.title

        selectedAgency?.let { sa ->
            val di = sa.id

            // Finds the thread whose agencyId matches the selected agency. No match clears the
            // list and resets threadId; a failed call clears the list and threadId keeps its last value.
            mViewModel.fetchThreads(
                { _ ->
                    mViewModel.messengerThreads.value?.threads?.find { t -> t.agencyId == di }?.let { t ->
                        threadId = t.id

                        // A failed message load posts null, which empties the list while threadId
                        // keeps the matched id.
                        mViewModel.fetchMessages(
                            t.id,
                            { _, messages ->
                                threadMessages.postValue(messages.messages)
                            },
                            { _, _ ->
                                threadMessages.postValue(null)
                            }
                        )
                    } ?: run {
                        threadId = -1L
                        threadMessages.postValue(null)
                    }
                },
                { _, _ ->
                    threadMessages.postValue(null)
                }
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Proceeds only for a successful picture pick while a thread is known. The picked result
        // is turned into a file path and follows the same upload-then-send flow as audio notes.
        if (requestCode == RequestCodes.SELECT_PICTURE.code && resultCode == Activity.RESULT_OK && threadId > -1L) {
            val imageUri = CropImage.getPickImageResultUriFilePath(mainActivity, data)

            mViewModel.addMessageAttachment(
                threadId,
                imageUri,
                { _, response ->
                    val message = Message(
                        id = 0L,
                        senderId = mViewModel.user.value?.id ?: -1L,
                        senderName = getString(
                            R.string.username_template,
                            mViewModel.user.value?.firstName,
                            mViewModel.user.value?.lastName
                        ),
                        isSender = true,
                        attachments = Attachments().apply { add(response) },
                        attachmentsIds = AttachmentIds().apply { add(response.id) },
                    )

                    mViewModel.sendMessage(
                        threadId,
                        message,
                        { _, _response ->
                            binding.messageBox.text = null
                            threadMessages.value?.add(_response)
                            threadMessages.postValue(threadMessages.value)
                        },
                        { _, _ ->
                        }
                    )
                },
                { _, _ ->
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity.trackingService.logScreen(TrackingService.SCREEN_MESSAGERIE)

        // Registered in onCreate and unregistered in onDestroy, so the receiver spans the whole
        // fragment lifetime, not just the view's.
        LocalBroadcastManager.getInstance(mainActivity).registerReceiver(
            broadcastReceiver,
            IntentFilter("messaging_intent_filter_action")
        )
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    override fun onPictureClick(url: String) {
        appNavigator.goToPhotoViewer(mainActivity, url, false)
    }

    override fun onRecordFinished(audioPath: String?) {
        // A null path means nothing was recorded, and nothing is sent.
        audioPath?.let { sendAudioNote(it) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log(requestCode.toString(), "[PERM]")

        // A single denied entry stops every follow-up action below.
        if (!grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            if (requestCode == RequestCodes.USE_CAMERA_PERMISSION.code) {
                CropImage.startPickImageActivity(mainActivity, this)
            } else if (requestCode == RequestCodes.SELECT_PICTURE_PERMISSION.code) {
                log("SELECT_PICTURE_PERMISSION", "[PERM]")
            } else if (requestCode == RequestCodes.RECORD_AUDIO.code) {
                // The recorder dialog opens only after the audio permission is granted, with this
                // fragment as the listener that receives onRecordFinished.
                AudioRecorderDialogFragment.newInstance(R.string.title_audio_record, this)
                    .show(mainActivity.supportFragmentManager, "AudioRecorder")
            }
        }
    }

    override fun removeObservers() {
        // Undoes the observe call made in setupObservers; both use the fragment as lifecycle
        // owner.
        threadMessages.removeObservers(this)
    }

    override fun setupObservers() {
        threadMessages.observe(this) {
            setupMessagesList()
        }

        // Returning true consumes the IME send action. It is consumed only when the text is
        // non-blank and a thread is known; otherwise false lets the default handling run.
        binding.messageBox.setOnEditorActionListener { v, actionId, _ ->
            var consumed = false

            if (actionId == EditorInfo.IME_ACTION_SEND && v.text.isNotBlank() && threadId > -1L) {
                val message = Message(
                    id = 0L,
                    senderId = mViewModel.user.value?.id ?: -1L,
                    senderName = getString(
                        R.string.username_template,
                        mViewModel.user.value?.firstName,
                        mViewModel.user.value?.lastName
                    ),
                    isSender = true,
                    content = v.text.toString(),
                )

                mViewModel.sendMessage(
                    threadId,
                    message,
                    { _, _response ->
                        binding.messageBox.text = null
                        threadMessages.value?.add(_response)
                        threadMessages.postValue(threadMessages.value)
                    },
                    { _, _ -> }
                )

                consumed = true
            }

            consumed
        }

        binding.messageBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit that leaves non-blank text sends one isTyping=true state; no state
                // with isTyping false is sent here.
                if ((s != null && s.isNotBlank()) && threadId > -1L) {
                    mViewModel.sendMessageState(
                        threadId,
                        MessageState(
                            userId = mViewModel.user.value?.id ?: -1L,
                            user = mViewModel.user.value,
                            isTyping = true,
                        ),
                        { _, _response ->
                            log(_response.toString(), TAG)
                        },
                        { _, _ -> }
                    )
                }
            }

        })

        binding.selectImageButton.setOnClickListener {
            onPictureSelectionClick()
        }

        binding.recordAudioButton.setOnClickListener {
            // The record button always asks for the permission first; the dialog itself opens from
            // onRequestPermissionsResult.
            requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                RequestCodes.RECORD_AUDIO.code
            )
        }
    }

    override fun setupView() {

        log("setupView", TAG)
        log("Stack: ${Log.getStackTraceString(Throwable())}", TAG)

        binding.messagesContainerView.layoutManager = LinearLayoutManager(
            mainActivity,
            RecyclerView.VERTICAL,
            false
        ).apply {
            // Starts the layout from the bottom, so the newest messages are visible first.
            stackFromEnd = true
        }

        binding.messagesContainerView.adapter = messagesListAdapter

        // Makes the keyboard show a send key, matching the action the editor listener checks for.
        binding.messageBox.imeOptions = EditorInfo.IME_ACTION_SEND

        binding.agencySelector.setOnClickListener {
            displayAgencySelectionDialog()
        }

        if (isAdded) {
            agencies.clear()
            // Rebuilt on each view setup from the view model's agencies, keeping only operator
            // ones.
            agencies.addAll(mViewModel.agencies.filter { a -> a.operator })

            if (willAskForAgency) {
                willAskForAgency = false

                // More than one agency opens the chooser and exactly one is selected directly.
                // With none, threadId stays -1 and sending is disabled.
                if (agencies.size > 1) {
                    displayAgencySelectionDialog()
                } else if (agencies.size == 1) {
                    onSelectAgency(agencies[0])
                }
            }
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // API 33 and later use the typed getSerializableExtra overload, while older versions
            // cast the untyped result.
            val notification: MessageNotification? = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent?.getSerializableExtra("new_message", MessageNotification::class.java)
                else -> intent?.getSerializableExtra("new_message") as? MessageNotification
            }

            if (notification != null) {
                // Only the presence of a notification matters; its content is not read, and the
                // refetch reloads threads and messages.
                fetchThreads()
            }
        }
    }

    companion object {
        /**
         * Computed once on first use, as the class's simple name.
         */
        val TAG: String by lazy { MessengerFragment::class.java.simpleName }
    }

}
