/*
 * Edits one checkpoint of an assignment and hands it back to the caller as an activity result. The
 * assignment, checkpoint, edit flag and index arrive as intent extras. The comment, access
 * conditions, photos, a category-specific number and per-key inspections are shown as Groupie
 * sections that setupCheckpointDetail rebuilds from scratch after each change. Edits are written
 * straight into the checkpoint object, while photos go through the picker, a copy into private
 * storage and compression before they land in the attachments list. Validate returns the
 * checkpoint with the same index and edit flag; delete returns it with a delete flag.
 */
package com.calmeno.mj_fleet.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View

import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.canhub.cropper.CropImage
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityReportCheckpointBinding
import com.calmeno.mj_fleet.model.UriList
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Checkpoint
import com.calmeno.mj_fleet.model.entities.CheckpointCategory
import com.calmeno.mj_fleet.model.entities.CheckpointDataKey
import com.calmeno.mj_fleet.model.entities.Inspection
import com.calmeno.mj_fleet.model.entities.InspectionValue
import com.calmeno.mj_fleet.model.entities.Inspections
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem
import com.calmeno.mj_fleet.ui.items.SeparatorItem
import com.calmeno.mj_fleet.ui.items.SpacerItem
import com.calmeno.mj_fleet.ui.items.StateSwitchItemWithItemValue
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.crop
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.toPx
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default

import kotlinx.coroutines.launch

import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen state lives in the checkpoint and in two lists: attachments, the working set of files,
 * and pictures, the image URIs shown by the photo picker, which is refilled from the image entries
 * of those attachments.
 */
class ReportCheckpointActivity : BaseActivity<ActivityReportCheckpointBinding>(R.layout.activity_report_checkpoint) {
    companion object {
        val TAG: String by lazy { "ReportCheckpointActivity" }
    }

    /**
     * Required extra: the !! makes the first access throw if the launching intent carries no
     * assignment. From API 33 the typed getSerializableExtra overload is used; older releases use
     * the untyped call plus a safe cast.
     */
    val assignment: Assignment by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("assignment", Assignment::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra("assignment") as? Assignment)!!
        }
    }

    /**
     * Set once in setupView from whether the report is completed, and read by every item builder
     * so a completed report opens read-only; true until then.
     */
    var isEditable = true
        private set

    /**
     * Required extra with the same API 33 split as assignment; this is the object the screen
     * mutates and returns in the result.
     */
    val checkpoint: Checkpoint by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("checkpoint", Checkpoint::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra("checkpoint") as? Checkpoint)!!
        }
    }

    /**
     * Single adapter that setupCheckpointDetail clears and refills; it is attached to the list
     * once in setupView.
     */
    private val checkpointAdapter = GroupieAdapter()

    /**
     * True when the caller opened an existing checkpoint; it controls the delete button and is
     * echoed back in the validate result.
     */
    val isEditing: Boolean by lazy {
        intent?.getBooleanExtra("edit", false) ?: false
    }

    /**
     * Position of the checkpoint in the caller's list, 0 when absent, echoed back unchanged in
     * both the validate and the delete result.
     */
    val index: Int by lazy {
        intent?.getIntExtra("index", 0) ?: 0
    }

    /**
     * Working copy of the checkpoint's attachments, seeded in setupView; new compressed photos are
     * added only here until reportCheckPoint copies the list onto the checkpoint.
     */
    val attachments = Attachments()
    /**
     * Image URIs handed to the photo picker; the pick handler writes into it by slot index.
     */
    val pictures = MutableLiveData<UriList>()
    private var mWaitingForCropImageUri: Uri? = null
    /**
     * Picker slot the pending pick targets, stored by onPictureUpdateClick and read when the image
     * result and its compression come back.
     */
    private var mWaitingForCropTarget = 0
    /**
     * True while a compression coroutine runs; each change is followed by invalidateOptionsMenu so
     * the options menu is rebuilt.
     */
    private var uploadInProgress = false

    /**
     * Recreated on every setupCheckpointDetail pass; uploadPicture previews into it, so the list
     * must have been built once before a picture result arrives.
     */
    lateinit var photoPicker: PhotoPickerItem

    /**
     * Adds a tappable row for a Double stored in checkpoint.data under key.value, passing the
     * number as the format argument of the template string; tapping opens the decimal editor for
     * the same key.
     */
    private fun addDoubleItem(
        section: Section,
        key: CheckpointDataKey,
        @StringRes title: Int,
        @StringRes template: Int
    ) {
        // The safe cast turns a missing entry or a value of another type into null, so such a row
        // shows empty text and opens the editor with an empty field.
        val value = checkpoint.data?.get(key.value) as? Double
        val text = if (value != null) getString(template, value) else ""
        ValueItem(
            title = getString(title),
            value = text,
            onClickListener = { view -> onDoubleItemClick(title, value, key, view) }
        ).apply { isEditable = this@ReportCheckpointActivity.isEditable }.also { section.add(it) }
    }

    private fun onValidateClick(v: View) {
        reportCheckPoint()
    }

    private fun onDeleteClick(v: View) {
        deleteCheckPoint()
    }

    /**
     * Opens a decimal-number input dialog prefilled with the current value and writes the parsed
     * result back through setCheckpointDataAndUpdate, which also rebuilds the list.
     */
    private fun onDoubleItemClick(
        @StringRes title: Int,
        value: Double?,
        key: CheckpointDataKey,
        view: View
    ) {
        getString(title).let { t ->
            (value?.toString() ?: "").let { v ->
                val listener = object : InputDialogFragment.InputDialogListener {
                    override fun onValueSet(id: Int, value: String) {
                        try {
                            // "12.5" is stored as 12.5; text that does not parse, such as "1,5" or
                            // an empty field, throws and stores an empty string, which
                            // addDoubleItem then shows as empty because it is not a Double.
                            setCheckpointDataAndUpdate(key, value.toDouble())
                        } catch (e: Exception) {
                            setCheckpointDataAndUpdate(key, "")
                        }
                    }
                }
                // The let chain yields this dialog, so the trailing show call receives it.
                InputDialogFragment(
                    t,
                    value = v,
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    listener = listener
                )
            }
        }.show(supportFragmentManager, "InputDialogFragment")
    }

    /**
     * Returns the checkpoint with delete=true and its index, then closes; the working attachments
     * list is not copied onto the checkpoint here.
     */
    private fun deleteCheckPoint() {
        val data = Intent().apply {
            putExtra("delete", true)
            putExtra("checkpoint", checkpoint)
            putExtra("index", index)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    private fun reportCheckPoint() {
        val data = Intent().apply {
            // The working attachments replace checkpoint.attachments only when non-empty; with an
            // empty list the checkpoint keeps its own list, which the photo-viewer delete path
            // prunes separately.
            if (!attachments.isEmpty()) checkpoint.attachments = this@ReportCheckpointActivity.attachments
            putExtra("checkpoint", checkpoint)
            putExtra("edit", isEditing)
            putExtra("index", index)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Entry point for value edits from items: writes into the checkpoint data, then rebuilds the
     * list through onDataChanged.
     */
    fun setCheckpointDataAndUpdate(key: CheckpointDataKey, value: Any?) {
        checkpoint.setData(key, value)
        onDataChanged()
    }

    /**
     * Takes a freshly copied image, previews it in the target slot at once, then compresses it in
     * a coroutine and swaps the result into attachments; the compressed file stays on the device.
     */
    private fun uploadPicture(path: String) {
        uploadInProgress = true
        invalidateOptionsMenu()
        photoPicker.showPictureIn(Uri.parse("file://$path"), mWaitingForCropTarget)
        // Finds the image attachment now in the target slot by counting only image attachments.
        // Example: attachments [PDF, A, B] with target 1 give B; target 2 gives null, so the new
        // photo is added without replacing anything.
        val replaced = attachments.filter {
            it.fileUrl?.isFileType(FileTypes.IMAGE) == true
        }.getOrNull(mWaitingForCropTarget)
        // Runs on the activity's lifecycle scope, so the work is cancelled if the activity is
        // destroyed before compression ends.
        lifecycleScope.launch {
            // Compressor's default constraint with width 1280 and quality 75 writes a new file;
            // its absolute path becomes the attachment URL.
            val compressedImageFile = Compressor.compress(this@ReportCheckpointActivity, File(path)) {
                default(width = 1280, quality = 75)
            }
            val fileUrl = compressedImageFile.absolutePath
            attachments.apply {
                // Replaces any attachment that still points at the uncompressed path or held the
                // chosen slot, so one pick leaves one attachment.
                removeIf { it.fileUrl == path || it === replaced }
                // The replaced entry is also removed from the checkpoint by identity, which works
                // because setupView puts the same Attachment objects into both lists.
                checkpoint.attachments?.removeIf { it === replaced }
                // The new attachment only goes into the working list; it reaches the checkpoint
                // when reportCheckPoint runs.
                add(Attachment(0L, 0L, fileUrl))
            }
            // pictures is rebuilt from the image attachments so its order follows the attachment
            // order after the swap.
            pictures.value?.clear()
            attachments.filter {
                it.fileUrl?.isFileType(FileTypes.IMAGE) == true
            }.forEach {
                pictures.value?.add(Uri.parse(it.fileUrl))
            }
            // Clears the busy flag, then rebuilds the menu and the list with the compressed
            // picture.
            uploadInProgress = false
            invalidateOptionsMenu()
            setupCheckpointDetail(this@ReportCheckpointActivity)
        }
    }

    /**
     * Back navigation closes without setting a result, so the caller receives no result data for
     * in-place edits.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**
     * Dispatches on the request code for picked images, photo-viewer results and inspection
     * results.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RequestCodes.SELECT_PICTURE.code) {
            if (resultCode == RESULT_OK) {
                // Resolves the picked image, from camera or gallery, to a file path that the copy
                // below reads.
                val imageUri =
                    CropImage.getPickImageResultUriFilePath(this, data)
                val date: Date = java.util.Date()
                val formatter =
                    SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                val current = formatter.format(date)
                // The name is report_, the report id, a 14-digit local timestamp to the second and
                // .png; report 42 gives report_42_ plus the timestamp, and with no report the id
                // part reads "null".
                val outputFileName =
                    "report_" + assignment.report?.id + "_" + current + ".png"
                // Any exception while reading or copying is only logged, and no picture is added
                // in that case.
                try {
                    // Copies the whole image into app-private storage under filesDir, so later
                    // steps work on a file this app owns.
                    openFileOutput(outputFileName, Context.MODE_PRIVATE).use { fileOutputStream ->
                        val fileInputStream = FileInputStream(File(imageUri))
                        val bytes = fileInputStream.readBytes()
                        fileOutputStream.write(bytes)
                        fileInputStream.close()
                        fileOutputStream.close()
                    }
                    val file = File(filesDir, outputFileName)
                    val fileUri = file.toUri()
                    log("Picture saved locally as: $fileUri", TAG)
                    // Puts the copy into the target slot: with three pictures and target 1 the
                    // second entry is replaced, while with target 3 the URI is appended.
                    pictures.value?.apply {
                        if (size > mWaitingForCropTarget) set(mWaitingForCropTarget, fileUri) else add(fileUri)
                    }
                    uploadPicture(file.path)
                } catch (e: Exception) {
                    warn("Error: ${e.message}", TAG)
                }
            }
        } else if (requestCode == RequestCodes.PHOTO_VIEWER.code) {
            // The viewer returns the path of a deleted picture; it is removed from pictures by
            // exact path and from both attachment lists by a suffix match on the file URL.
            data?.getStringExtra("delete_picture")?.also { path ->
                pictures.value?.removeIf { it?.path == path }
                attachments.removeIf { it.fileUrl?.endsWith(path) == true }
                checkpoint.attachments?.removeIf { it.fileUrl?.endsWith(path) == true }
                log("Delete picture: $path", TAG)
                setupCheckpointDetail(this@ReportCheckpointActivity)
            }
        } else if (requestCode == RequestCodes.NEW_INSPECTION.code) {
            if (resultCode == RESULT_OK) {
                // Same API 33 split as the other extras; missing data or a missing extra yields
                // null, and the list is then only rebuilt.
                val inspection =
                    data?.let {
                        if (Build.VERSION.SDK_INT >= 33) {
                            it.getSerializableExtra("inspection", Inspection::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            it.getSerializableExtra("inspection") as? Inspection
                        }
                    }
                // The returned inspection replaces any entry with the same key, and with
                // delete=true the key is only removed; a new Inspections is created when the
                // checkpoint has none, and it is assigned back so the first inspection is kept.
                inspection?.also {
                    log(it.toString(), TAG)
                    (checkpoint.inspections ?: Inspections()).also { inspections ->
                        inspections.removeAll { element -> element.key == inspection.key }
                        val delete = data?.getBooleanExtra("delete", false) ?: false
                        if (!delete) inspections.add(inspection)
                        checkpoint.inspections = inspections
                    }
                }

                setupCheckpointDetail(this@ReportCheckpointActivity)
            }
        }
    }

    /**
     * Registers the screen with the tracking service and starts with an empty picture list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "Report checkpoint")
        pictures.value = UriList()
    }

    /**
     * Rebuilds the whole list unless the RecyclerView is in a layout pass, where changing its
     * adapter throws; the change is already in the checkpoint and shows at the next rebuild.
     * runOnUiThread runs at once on the main thread and posts otherwise.
     */
    fun onDataChanged() {
        if (!binding.checkpointDetailList.isComputingLayout)
            runOnUiThread { setupCheckpointDetail(this) }
    }

    /**
     * Records the target slot first, since the pick result and compression read it later, then
     * requests the camera permission when the cropper library says it is needed, and otherwise
     * opens the picker directly.
     */
    fun onPictureUpdateClick(target: Int) {
        mWaitingForCropTarget = target
        // check permissions
        val needRequestPermissions = CropImage.isExplicitCameraPermissionRequired(this)
        if (needRequestPermissions)
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA), 2011
            )
        else
            CropImage.startPickImageActivity(this)
    }

    /**
     * Any denied permission ends here. A granted camera request opens the picker; a granted
     * picture permission crops the waiting URI when one is stored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log(
            requestCode.toString(),
            "[PERM]"
        )
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) return
        if (requestCode == RequestCodes.USE_CAMERA_PERMISSION.code) {
            // pick image
            CropImage.startPickImageActivity(this)
        } else if (requestCode == RequestCodes.SELECT_PICTURE_PERMISSION.code) {
            // Recadrage de l'image après acquisition des permissions nécessaire
            mWaitingForCropImageUri?.also {
                crop(it, this)
            }
        }
    }

    /**
     * Clears the adapter and rebuilds every section from the current checkpoint and picture list
     * in a fixed order: comment, access conditions, photos, category value, inspections, then a
     * trailing spacer. The activity parameter is used for navigation from photo and inspection
     * clicks.
     */
    fun setupCheckpointDetail(activity: ReportCheckpointActivity) {
        checkpointAdapter.clear()

        Section(GroupHeaderItem(title = getString(R.string.label_comment))).also {
            it.add(
                TextInputItem(
                    checkpoint.comment,
                    hint = getString(R.string.hint_add_your_comment),
                    "comment",
                    listener = object : TextInputItem.TextInputItemListener {
                        // Holds the last text this listener saw; each keystroke goes into
                        // checkpoint.comment at once, and losing focus rebuilds the list only when
                        // the checkpoint no longer matches that text.
                        var comment: String? = null
                        override fun onFocusLost(key: String?) {
                            when (key) {
                                "comment" -> {
                                    if (checkpoint.comment != comment) {
                                        onDataChanged()
                                    }
                                }
                            }
                        }

                        override fun onTextChanged(text: String?, key: String?) {
                            when (key) {
                                "comment" -> {
                                    comment = text
                                    checkpoint.comment = comment
                                }
                            }
                        }
                    }).apply { isEditable = this@ReportCheckpointActivity.isEditable }
            )
            checkpointAdapter.add(it)

        }

        Section(GroupHeaderItem(title = getString(R.string.label_access_conditions))).also {
            it.add(
                TextInputItem(
                    checkpoint.accessConditions,
                    hint = getString(R.string.hint_add_your_access_condtions),
                    "access_conditions",
                    listener = object : TextInputItem.TextInputItemListener {
                        // Same pattern as the comment listener, for checkpoint.accessConditions
                        // under the key "access_conditions".
                        var accessConditions: String? = null
                        override fun onFocusLost(key: String?) {
                            when (key) {
                                "access_conditions" -> {
                                    if (checkpoint.accessConditions != accessConditions) {
                                        onDataChanged()
                                    }
                                }
                            }
                        }

                        override fun onTextChanged(text: String?, key: String?) {
                            when (key) {
                                "access_conditions" -> {
                                    accessConditions = text
                                    checkpoint.accessConditions = accessConditions
                                }
                            }
                        }
                    }).apply { isEditable = this@ReportCheckpointActivity.isEditable }
            )
            checkpointAdapter.add(it)
        }

        Section().apply {
            add(GroupHeaderItem(getString(R.string.label_photos), -1, false))
            // Guard so the picker always receives a list object when the value is still null.
            if (pictures.value == null) {
                pictures.value = UriList()
            }
            // Adds only the checkpoint image attachments not yet in pictures, so a photo appears
            // once even though setupView and uploadPicture also fill the list.
            checkpoint.attachments?.filter {
                it.fileUrl?.isFileType(FileTypes.IMAGE) == true
            }?.forEach {
                val uri = Uri.parse(it.fileUrl)
                pictures.value?.apply { if (!contains(uri)) add(uri) }
            }
            // pics is the same list object as pictures.value, so click positions index into its
            // current contents.
            val pics = pictures.value ?: emptyList()
            photoPicker = PhotoPickerItem(pics, object : PhotoPickerItem.ItemPhotoPickerListener {
                // A tap on a filled slot opens the photo viewer, editable only when the screen is;
                // the viewer's delete result is handled in onActivityResult.
                override fun onPictureClick(position: Int) {
                    pics.getOrNull(position)?.also {
                        activity.mViewModel.appNavigator.goToPhotoViewer(
                            activity,
                            it.toString(),
                            editable = isEditable
                        )
                    }
                }

                // A slot request starts the pick flow for that slot index.
                override fun onPictureRequest(position: Int) {
                    log(
                        "Request picture for slot $position",
                        "ReportCheckpointInterface"
                    )
                    onPictureUpdateClick(position)
                }
            }).apply { isEditable = this@ReportCheckpointActivity.isEditable }
            add(photoPicker)
        }.also { checkpointAdapter.add(it) }

        Section().apply {
            // Only POLLUPLUG checkpoints get an extra row, the diameter; other categories add an
            // empty section.
            when (checkpoint.category) {
                CheckpointCategory.POLLUPLUG -> {
                    addDoubleItem(
                        this,
                        CheckpointDataKey.POLLUPLUG_DIAMETRE,
                        R.string.label_diameter,
                        R.string.template_diameter
                    )
                }
                else -> {}
            }
        }.also { checkpointAdapter.add(it) }

        Section().apply {
            // While editable, every inspection key of the category is listed so unset keys can be
            // switched on; read-only mode lists only keys that have a recorded inspection.
            val keys = if (isEditable) checkpoint.category?.inspectionKeys
            else
                checkpoint.inspections?.map { it.key }
            keys?.forEachIndexed { index, key ->
                val inspection = checkpoint.inspections?.firstOrNull { it.key == key }
                val inspectionValue = inspection?.value
                // Unset keys are hidden in read-only mode.
                if (isEditable || inspectionValue != null) {
                    log(
                        "setupCheckpointDetail: $key $inspectionValue",
                        "ReportCheckpointInterface"
                    )

                    // Row for one key: the switch is on when a value exists, the label falls back
                    // to the NON_CONFORME text when unset, and the colour follows the value, with
                    // hintTextColor when there is none.
                    StateSwitchItemWithItemValue(
                        key.toString(),
                        getString(R.string.menu_assignment_status),
                        itemValue = inspectionValue?.toString()
                            ?: InspectionValue.NON_CONFORME.toString(),
                        if (inspectionValue == InspectionValue.CONFORME) R.color.okColor
                        else if (inspectionValue == InspectionValue.NON_CONFORME) R.color.warningColor
                        else if (inspectionValue == InspectionValue.SUJET_A_AMELIORATION) R.color.markerColor
                        else R.color.hintTextColor,
                        inspectionValue != null,
                        object : StateSwitchItemWithItemValue.StateSwitchChangeListener {
                            override fun onChange(isChecked: Boolean) {
                                (checkpoint.inspections ?: Inspections()).also {
                                    it.forEach { i ->
                                        log(
                                            "onChange: ${i.key} ${i.value}",
                                            "ReportCheckpointInterface"
                                        )
                                    }

                                    // Switching on adds a CONFORME inspection only if the key has
                                    // none, so an existing value is kept; switching off removes
                                    // it. The list is assigned back so a newly created Inspections
                                    // is kept.
                                    if (isChecked) {
                                        if (!it.any { i -> i.key == key }) it.add(
                                            Inspection(
                                                key = key,
                                                value = InspectionValue.CONFORME
                                            )
                                        )
                                    } else it.removeIf { i -> i.key == key }
                                    checkpoint.inspections = it
                                    onDataChanged()
                                }
                            }

                            // Opens the inspection editor for this key, passing the assignment and
                            // the checkpoint.
                            override fun onItemValueClick(
                                isChecked: Boolean
                            ) {
                                activity.mViewModel.appNavigator.goToCheckpointInspection(
                                    activity,
                                    assignment,
                                    checkpoint,
                                    key
                                )
                            }
                        }).apply { isEditable = this@ReportCheckpointActivity.isEditable }.also { add(it) }

                    // A separator follows each row except the one whose loop index equals the last
                    // index of the category's key list; with four category keys, none follows
                    // index 3.
                    val last = checkpoint.category?.inspectionKeys?.lastIndex?.let { it == index }
                        ?: false
                    if (!last)
                        add(SeparatorItem(fullWidth = true))
                }
            }
        }.also { checkpointAdapter.add(it) }

        // 16 converted to pixels pads the end of the list.
        val spacer = SpacerItem(16.toPx())
        checkpointAdapter.add(spacer)

    }

    /**
     * One-time setup: toolbar, seeding attachments and pictures from the checkpoint, editability,
     * buttons and the first list build.
     */
    override fun setupView() {
        super.setupView()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        binding.toolbar.apply {
            title = checkpoint.category?.toString()
        }


        // Seeds both lists from the checkpoint; attachments shares the Attachment objects with
        // checkpoint.attachments, which uploadPicture relies on when it removes by identity.
        pictures.value?.clear()
        checkpoint.attachments?.also { attachments.addAll(it) }
        checkpoint.attachments?.filter {
            it.fileUrl?.isFileType(FileTypes.IMAGE) == true
        }?.forEach {
            pictures.value?.add(Uri.parse(it.fileUrl))
        }

        binding.checkpointDetailList.apply {
            layoutManager = LinearLayoutManager(this@ReportCheckpointActivity, RecyclerView.VERTICAL, false)
        }

        // A report with a completion time makes the screen read-only: validate button hidden,
        // items locked and a different navigation bar colour.
        val isAssignmentUpdatable = assignment.report?.completedAt == null
        isEditable = isAssignmentUpdatable
        window.navigationBarColor =
            if (this.isEditable) getColor(R.color.navigationBarColor) else getColor(
                defaultStatusBarColorRes
            )
        binding.reportCheckpointValidateButton.apply {
            setOnClickListener { v -> onValidateClick(v) }
            visibility = if (this@ReportCheckpointActivity.isEditable) View.VISIBLE else View.GONE
        }

        // Delete is offered only when editing an existing checkpoint, whether or not the screen is
        // editable.
        binding.reportCheckpointDeleteButton.apply {
            visibility = if (isEditing) View.VISIBLE else View.GONE
            setOnClickListener { v ->
                onDeleteClick(v)
            }
        }

        // The adapter is set before the first build, so the rows appear at once.
        binding.checkpointDetailList.adapter = checkpointAdapter
        setupCheckpointDetail(this)
    }

    /**
     * Exposes the activity itself as a Context.
     */
    val context: Context
        get() = this

}
