/*
 * Shows one inspection of a checkpoint, lets the user grade it, comment on it and attach photos
 * and audio notes, then returns the edited checkpoint and inspection to the caller. The
 * checkpoint, inspection key and assignment come from intent extras, and the inspection is looked
 * up in the checkpoint by that key. setupView copies the inspection's attachments into the
 * activity's own `attachments` list, and `pictures` mirrors the image entries of that list. Each
 * edit changes that list or the inspection and then calls setupInspectionDetail, which rebuilds
 * the whole RecyclerView content. Photos go through permission, picker, private copy and
 * compression. Audio goes through permission, recorder dialog and storeAudioNote.
 */
package com.calmeno.mj_fleet.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.canhub.cropper.CropImage
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityCheckpointInspectionBinding
import com.calmeno.mj_fleet.model.UriList
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Checkpoint
import com.calmeno.mj_fleet.model.entities.Inspection
import com.calmeno.mj_fleet.model.entities.InspectionKey
import com.calmeno.mj_fleet.model.entities.InspectionValue
import com.calmeno.mj_fleet.ui.fragments.AudioRecorderDialogFragment
import com.calmeno.mj_fleet.ui.items.AudioRecordItem
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.ui.items.EmptyItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.sections.CheckableItemsSection
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.crop
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default

import io.github.muddz.styleabletoast.StyleableToast

import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Hosts the inspection form and receives finished recordings from AudioRecorderDialogFragment.
 */
class CheckpointInspectionActivity : BaseActivity<ActivityCheckpointInspectionBinding>(R.layout.activity_checkpoint_inspection),
    AudioRecorderDialogFragment.AudioRecorderListener {
    private val inspectionAdapter = GroupieAdapter()
    /**
     * On API 33 and above the typed getSerializableExtra is used; older versions cast instead.
     * Either way the value is null if the extra is missing or of another type.
     */
    private val checkpoint by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("report_checkpoint_type", Checkpoint::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("report_checkpoint_type") as? Checkpoint
            }
        }
    }
    val inspectionKey by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("report_inspection_key", InspectionKey::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("report_inspection_key") as? InspectionKey
            }
        }
    }
    /**
     * Null when the checkpoint or key is missing or no inspection has that key; every later
     * `inspection?.` write then does nothing.
     */
    val inspection by lazy {
        checkpoint?.inspections?.firstOrNull { it.key == inspectionKey }
    }
    /**
     * Image URIs shown by the photo picker, rebuilt from the image entries of `attachments`
     * whenever those change.
     */
    val pictures = MutableLiveData<UriList>()

    val assignment by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("assignment", Assignment::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("assignment") as? Assignment
            }
        }
    }
    /**
     * Starts true and is recomputed in setupView from whether the assignment's report has a
     * completion time; every item built afterwards copies it.
     */
    var isEditable = true
        private set
    /**
     * Set around each attachment change, with invalidateOptionsMenu so the menu is rebuilt and can
     * reflect it.
     */
    var uploadInProgress = false
    /**
     * Working list of the inspection's attachments, edited here and written back onto the
     * inspection on change and on validation.
     */
    val attachments = Attachments()
    private var mWaitingForCropImageUri: Uri? = null
    /**
     * Photo slot index passed in by onPictureUpdateClick.
     */
    private var mWaitingForCropTarget: Int = 0

    /**
     * If either storage permission is missing, both are requested together, and the answer comes
     * back to onRequestPermissionsResult under SELECT_PICTURE_PERMISSION.
     */
    private fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                RequestCodes.SELECT_PICTURE_PERMISSION.code
            )
        }
    }

    /**
     * Adds the recorded file as a new attachment with two zero values, then rebuilds the list so
     * the note appears.
     */
    private fun storeAudioNote(fileUrl: String) {
        uploadInProgress = true
        invalidateOptionsMenu()
        attachments.add(
            Attachment(
                0L,
                0L,
                fileUrl
            )
        )
        uploadInProgress = false
        invalidateOptionsMenu()
        setupInspectionDetail(this)
    }

    /**
     * Compression runs in a lifecycleScope coroutine, so the flag stays set and the list is only
     * rebuilt once the compressed file exists. Settings limit the width to 1280 and set quality
     * 75.
     */
    private fun uploadPicture(path: String) {
        uploadInProgress = true
        invalidateOptionsMenu()
        lifecycleScope.launch {
            val compressed = Compressor.compress(this@CheckpointInspectionActivity, File(path)) {
                default(width = 1280, quality = 75)
            }
            val absolutePath = compressed.absolutePath
            /* Replace the original picture by its compressed version */
            attachments.removeIf { it.fileUrl == path }
            attachments.add(Attachment(0L, 0L, absolutePath))
            // pictures is cleared and refilled from the image attachments, which also drops the
            // uncompressed URI added in onActivityResult.
            pictures.value?.clear()
            attachments.filter { it.fileUrl?.isFileType(FileTypes.IMAGE) == true }.forEach { attach ->
                pictures.value?.add(Uri.parse(attach.fileUrl))
            }
            inspection?.attachments = attachments
            uploadInProgress = false
            invalidateOptionsMenu()
            setupInspectionDetail(this@CheckpointInspectionActivity)
        }
    }

    val context: Context
        get() = this

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no edits.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // SELECT_PICTURE comes from the picker started by onPictureUpdateClick or by the
        // camera-permission branch of onRequestPermissionsResult.
        if (requestCode == RequestCodes.SELECT_PICTURE.code) {
            if (resultCode == RESULT_OK) {
                try {
                    val filePath = CropImage.getPickImageResultUriFilePath(this, data)
                    val reportId = assignment?.report?.id
                    // The name joins report id and second-precision time: report id 42 gives
                    // "report_42_" plus 14 digits plus ".png". A missing report puts "null" in
                    // place of the id.
                    val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
                    val fileName = "report_${reportId}_$timestamp.png"
                    try {
                        /* Copy the picked picture into the app's private storage */
                        openFileOutput(fileName, MODE_PRIVATE).use { stream ->
                            stream.write(FileInputStream(File(filePath)).readBytes())
                        }
                        val file = File(filesDir, fileName)
                        val uri = Uri.fromFile(file)
                        log("Picture saved locally as: $uri", TAG)
                        pictures.value?.add(uri)
                        uploadPicture(file.path)
                    } catch (e: Exception) {
                        warn("Error: ${e.message}", TAG)
                    }
                } catch (e: Exception) {
                    warn("Error: ${e.message}", TAG)
                }
            }
        } else if (requestCode == RequestCodes.PHOTO_VIEWER.code && data != null) {
            data.getStringExtra("delete_picture")?.let { path ->
                pictures.value?.removeIf { it?.path == path }
                attachments.removeIf { it.fileUrl?.contains(path) == true }
                inspection?.attachments = attachments
                log("Delete picture: $path", TAG)
                setupInspectionDetail(this)
            }
        }
    }

    /**
     * Only a positive id is passed to the view model together with the assignment; zero or
     * negative ids are removed locally only.
     */
    fun onAudioNoteDeleted(attachmentId: Long) {
        if (attachmentId > 0L) {
            assignment?.apply {
                mViewModel.deleteReportAttachment(this, attachmentId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*
         * Tracking service call to log the screen.
         */
        trackingService.logScreen(this, "Checkpoint inspection")

        /* Initialize picture mutable livedata */
        pictures.value = UriList()
        checkPermissions()

    }

    /**
     * Rebuilds only when the RecyclerView is not in a layout pass, because RecyclerView rejects
     * adapter changes during one. Otherwise the call is skipped, not deferred.
     */
    fun onDataChanged() {
        if (!binding.inspectionDetailList.isComputingLayout)
            runOnUiThread {
                setupInspectionDetail(this)
            }
    }

    /**
     * The recorder dialog is opened only after this permission is granted, in
     * onRequestPermissionsResult.
     */
    fun onNewAudioNoteClick() {
        requestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO), RequestCodes.RECORD_AUDIO.code
        )
    }

    /**
     * Starts the picker directly unless the cropper library needs an explicit camera permission
     * first, in which case the picker is started after the grant.
     */
    fun onPictureUpdateClick(target: Int) {
        mWaitingForCropTarget = target
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // request permissions and handle the result in onRequestPermissionsResult()
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 2011)
        } else {
            CropImage.startPickImageActivity(this)
        }
    }

    override fun onRecordFinished(filePath: String?) {
        // A null path, meaning no recording, is ignored.
        filePath?.apply(this@CheckpointInspectionActivity::storeAudioNote)
    }

    @Suppress("deprecation", "RedundantIf")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log(requestCode.toString(), "[PERM]")
        // If any requested permission was refused, nothing happens; otherwise the request code
        // chooses the follow-up action.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            // Do nothing
        } else if (requestCode == RequestCodes.USE_CAMERA_PERMISSION.code) {
            CropImage.startPickImageActivity(this)
        } else if (requestCode == RequestCodes.SELECT_PICTURE_PERMISSION.code) {
            mWaitingForCropImageUri?.let { crop(it, this) }
        } else if (requestCode == RequestCodes.RECORD_AUDIO.code) {
            // Passing this as listener routes the finished recording back to onRecordFinished.
            AudioRecorderDialogFragment.newInstance(R.string.title_audio_record, this)
                .show(supportFragmentManager, "AudioRecorder")
        }
    }

    /**
     * Clears the adapter and rebuilds four sections from the current inspection, attachments,
     * pictures and isEditable. The `activity` parameter supplies the navigator and the lifecycle
     * that audio items observe.
     */
    fun setupInspectionDetail(activity: CheckpointInspectionActivity) {
        inspectionAdapter.clear()
        /* Checkbox selection section */
        val sectionCheckableItems = CheckableItemsSection { selectedItem, _ ->
            InspectionValue
                .valuesForInspectionKey()
                .find { it.ordinal == selectedItem.code }
                ?.let { inspect -> inspection?.value = inspect }
            this@CheckpointInspectionActivity.setupInspectionDetail(activity)
        }
        // One checkbox per value allowed for inspection keys, checked when it equals the
        // inspection's current value.
        InspectionValue.valuesForInspectionKey().forEach {
            sectionCheckableItems.add(
                CheckableItem(
                    it.toString(),
                    it.ordinal,
                    inspection?.value == it,
                    sectionCheckableItems
                ).apply {
                    this.isEditable = this@CheckpointInspectionActivity.isEditable
                }
            )
        }

        inspectionAdapter.add(sectionCheckableItems)

        /* Comment section */
        inspectionAdapter.add(Section(GroupHeaderItem(context.getString(R.string.label_comment))).apply {
            this.add(TextInputItem(
                inspection?.comment,
                context.getString(R.string.hint_add_your_comment),
                listener = object : TextInputItem.TextInputItemListener {
                    private var comment: String? = null
                    override fun onFocusLost(sender: String?) {
                        this@CheckpointInspectionActivity.onDataChanged()
                    }
                    // Each keystroke writes straight into the inspection without rebuilding; only
                    // losing focus calls onDataChanged, so typing is not interrupted by a rebuild.
                    override fun onTextChanged(text: String?, sender: String?) {
                        comment = text
                        inspection?.comment = comment
                    }
                }).apply { this.isEditable = this@CheckpointInspectionActivity.isEditable })
        })

        /* Photos section */
        inspectionAdapter.add(Section().apply {
            this.setHeader(GroupHeaderItem(context.getString(R.string.label_photos), -1, false))
            // Creates the list if pictures has none yet, so the merge below and the picker item
            // have one to work with.
            if (pictures.value == null) {
                pictures.value = UriList()
            }
            // Adds image attachments missing from pictures without removing anything, so a URI
            // added during picking stays until uploadPicture rebuilds the list.
            attachments.filter { it.fileUrl?.isFileType(FileTypes.IMAGE) == true }.forEach { attach ->
                Uri.parse(attach.fileUrl).apply {
                    if (pictures.value?.contains(this) == false) {
                        pictures.value?.add(this)
                    }
                }
            }
            val pics = pictures.value ?: UriList()
            this.add(PhotoPickerItem(pics,
                object : PhotoPickerItem.ItemPhotoPickerListener {
                    override fun onPictureClick(position: Int) {
                        // getOrNull guards against a position beyond the list; the viewer opens in
                        // read-only or edit mode according to isEditable.
                        if (pics.getOrNull(position) != null) {
                            activity.mViewModel.appNavigator.goToPhotoViewer(activity,
                                pics.getOrNull(position).toString(),
                                this@CheckpointInspectionActivity.isEditable)
                        }
                    }

                    override fun onPictureRequest(position: Int) {
                        log("Request picture for slot $position", "ReportCheckpointInterface")
                        this@CheckpointInspectionActivity.onPictureUpdateClick(position)
                    }
                }).apply {
                    isEditable = this@CheckpointInspectionActivity.isEditable
            })
        })

        /* Audio notes section */
        inspectionAdapter.add(Section().apply {
            this.setHeader(GroupHeaderItem(context.getString(R.string.label_audio_record), -1, false))
            // Audio notes are the attachments whose URL has an audio file type; with none, a
            // placeholder item is shown instead.
            val notes = attachments.filter { it.fileUrl?.isFileType(FileTypes.AUDIO) == true }
            if(notes.isNotEmpty()) {
                notes.forEach { note ->
                    note.fileUrl?.let { fileUrl ->
                        add(AudioRecordItem(this@CheckpointInspectionActivity,
                            fileUrl,
                            object : AudioRecordItem.AudioRecordItemListener {
                                override fun onDeleteButtonClick(
                                    item: AudioRecordItem,
                                    uri: String
                                ) {
                                    // The id is read before removal, because after removeIf the
                                    // attachment can no longer be found.
                                    val id = attachments.firstOrNull { it.fileUrl == uri }?.id
                                    attachments.removeIf { it.fileUrl == uri }
                                    id?.apply(this@CheckpointInspectionActivity::onAudioNoteDeleted)
                                    onDataChanged()
                                }
                            }).apply {
                                this.isEditable = this@CheckpointInspectionActivity.isEditable
                                // Each rebuild creates a new audio item and registers it as an
                                // observer of the activity's lifecycle.
                                activity.lifecycle.addObserver(this)
                            })
                    }
                }
            } else {
                this.add(EmptyItem(context.getString(R.string.label_no_audio_note_provided)))
            }
            // Completed reports get no add button, so no new notes can be recorded.
            if(this@CheckpointInspectionActivity.isEditable) {
                this.add(
                    ButtonAddItem(
                        title = context.getString(R.string.button_add_an_audio_note),
                        onClickListener = View.OnClickListener {
                            onNewAudioNoteClick()
                        }
                    )
                )
            }
        })
    }

    override fun setupView() {
        super.setupView()
        supportActionBar?.apply {
            this.setDisplayHomeAsUpEnabled(true)
            this.setDisplayShowTitleEnabled(false)
        }
        // Resets the working list to the inspection's stored attachments and refills pictures from
        // its images.
        attachments.clear()
        inspection?.attachments?.apply {
            attachments.addAll(this)
        }
        pictures.value?.clear()
        attachments.filter { it.fileUrl?.isFileType(FileTypes.IMAGE) == true }.forEach { attach ->
            info("Picture attachment: ${attach.fileUrl}", TAG)
            pictures.value?.add(Uri.parse(attach.fileUrl))
        }
        binding.inspectionType.text = inspectionKey?.toString()
        with(LinearLayoutManager(this, RecyclerView.VERTICAL, false)) {
            binding.inspectionDetailList.layoutManager = this
            val dividerItemDecoration =
                DividerItemDecoration(this@CheckpointInspectionActivity, this.orientation)
            ContextCompat.getDrawable(this@CheckpointInspectionActivity, R.drawable.horizontal_divider)?.apply {
                dividerItemDecoration.setDrawable(this)
            }
            // Set inside this block, before setupInspectionDetail and the button visibility below
            // read it.
            this@CheckpointInspectionActivity.isEditable =
                assignment?.report?.completedAt == null
            binding.inspectionDetailList.addItemDecoration(dividerItemDecoration)
        }
        binding.inspectionDetailList.adapter = inspectionAdapter
        setupInspectionDetail(this)
        setVisible(binding.reportCheckpointValidateButton, this.isEditable)
        binding.reportCheckpointValidateButton.setOnClickListener {
            // Validation accepts a compliant value, any non-blank comment or at least one
            // attachment. An empty inspection with another value is refused with an error toast.
            if (inspection?.value == InspectionValue.CONFORME || !inspection?.comment.isNullOrBlank() || !attachments.isEmpty()) {
                val data = Intent()
                // Writes the working list back before both objects are put into the result intent.
                inspection?.attachments = attachments
                data.putExtra("checkpoint", checkpoint)
                data.putExtra("inspection", inspection)
                setResult(RESULT_OK, data)
                finish()
            } else {
                StyleableToast.makeText(this,
                    getString(R.string.missing_inspection_data),
                    Toast.LENGTH_LONG,
                    R.style.AppTheme_ToastStyle_Error
                ).show()
            }
        }
    }
}
