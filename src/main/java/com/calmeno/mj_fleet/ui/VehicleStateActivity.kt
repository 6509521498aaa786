/*
 * Edits one vehicle status entry and hands it back to the caller: the state choice, a free-text
 * comment, photos and audio notes. onCreate loads the state from the "vehicle_state" extra into
 * vehicleState, whose observer calls setupStateDetail, and that method rebuilds the whole Groupie
 * list. Most edits change the state object in place and then call setupStateDetail again directly.
 * Photos are held in the separate pictures list and only merged into the attachments on
 * validation. Picking a photo goes through CropImage and onActivityResult, and recording audio
 * goes through a permission request, the recorder dialog and onRecordFinished.
 */
package com.calmeno.mj_fleet.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.canhub.cropper.CropImage
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityVehicleStateBinding
import com.calmeno.mj_fleet.model.UriList
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.EquipmentState
import com.calmeno.mj_fleet.model.entities.VehicleStatusCategory
import com.calmeno.mj_fleet.model.entities.VehicleStatusState
import com.calmeno.mj_fleet.ui.fragments.AudioRecorderDialogFragment
import com.calmeno.mj_fleet.ui.items.AudioRecordItem
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.ButtonItem
import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.ui.items.EmptyItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem
import com.calmeno.mj_fleet.ui.items.SpacerItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.sections.CheckableItemsSection
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.crop
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements AudioRecorderListener so the recorder dialog, which gets this activity in
 * newInstance, can report the recorded file through onRecordFinished.
 */
class VehicleStateActivity : BaseActivity<ActivityVehicleStateBinding>(R.layout.activity_vehicle_state),
    AudioRecorderDialogFragment.AudioRecorderListener {

    /**
     * Starts as an empty INTERIOR state until onCreate assigns the one from the intent. Later
     * edits change fields of this object and never reassign it, so the observer fires for the
     * assignment and not for those edits.
     */
    val vehicleState = MutableLiveData(VehicleStatusState(VehicleStatusCategory.INTERIOR))

    private var mWaitingForCropImageUri: Uri? = null
    /**
     * Picker slot the pending photo is meant for. onActivityResult uses it to choose between
     * replacing an existing photo and appending a new one.
     */
    private var mWaitingForCropImagePosition = 0

    /**
     * URIs shown by the photo picker. They are seeded from image attachments, and newly taken
     * photos exist only here until validation copies them into the attachments.
     */
    private val pictures = MutableLiveData(UriList())

    private val vehicleStateAdapter = GroupieAdapter()

    private val isNewState by lazy {
        intent.getBooleanExtra("vehicle_new_state", false)
    }
    private val isEditable by lazy {
        intent.getBooleanExtra("editable", false)
    }
    private val position by lazy {
        // Defaults to -1 when absent. It is echoed back unchanged in every result so the caller
        // can tell which entry was edited or deleted.
        intent.getIntExtra("position", -1)
    }

    /**
     * Asks for both storage permissions at once if either one is missing. A grant comes back in
     * onRequestPermissionsResult under SELECT_PICTURE_PERMISSION.
     */
    private fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ),
                RequestCodes.SELECT_PICTURE_PERMISSION.code
            )
        }
    }

    /**
     * The delete result carries only the position and the flag, not the state itself.
     */
    private fun onDelete() {
        val intent = Intent()
        intent.putExtra("position", position)
        intent.putExtra("delete", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun onPictureUpdateClick(pictureIndex: Int) {
        // Stored before the picker starts, because the chosen image arrives later in
        // onActivityResult with no slot information.
        mWaitingForCropImagePosition = pictureIndex
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // request permissions and handle the result in onRequestPermissionsResult()
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 2011)
        } else {
            CropImage.startPickImageActivity(this)
        }
    }

    /**
     * Clears the adapter and adds every section again from vehicleState and pictures, so calling
     * it repeatedly never duplicates rows. Callers rebuild after any change that must show up in
     * the list.
     */
    internal fun setupStateDetail() {
        title = vehicleState.value?.category?.value
        binding.toolbar.title = title
        vehicleStateAdapter.clear()

        //region vehicle state
        val stateItemList = CheckableItemsSection { item, _ ->
            log("State selected: ${item.title} (${item.code})", TAG)
            vehicleState.value?.let {
                // Maps the tapped item's code back to the category state whose ordinal matches it,
                // falling back to RAS if none does. For example, code 2 selects the state with
                // ordinal 2.
                it.status = vehicleState.value?.category?.states?.find { state ->
                    state.ordinal == item.code
                } ?: EquipmentState.RAS
            }
            // Rebuilds so the checked marks follow the new status.
            setupStateDetail()
        }
        stateItemList.setHeader(
            GroupHeaderItem(
                getString(
                    R.string.title_vehicle_state
                ),
                -1,
                false
            )
        )

        // Adds one checkable row per state of the category, checked when it equals the current
        // status. The enum ordinal doubles as the row code read back above.
        vehicleState.value?.category?.states?.let { states ->
            for (state in states) {
                stateItemList.add(
                    CheckableItem(
                        getString(state.stringRes),
                        state.ordinal,
                        vehicleState.value?.status == state,
                        stateItemList
                    ).apply {
                        isEditable = this@VehicleStateActivity.isEditable
                    }
                )
            }
        }

        vehicleStateAdapter.add(stateItemList)
        //endregion

        //region comment
        val commentSection = Section()
        commentSection.setHeader(
            GroupHeaderItem(
                getString(
                    R.string.label_comment
                ),
                -1,
                false
            )
        )
        commentSection.add(
            TextInputItem(
                vehicleState.value?.comment,
                getString(R.string.hint_add_your_comment),
                listener = object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, label: String?) {
                        log("Comment: $text", TAG)
                        // Written straight into the state with no rebuild, so typing does not
                        // recreate the text field under the user.
                        vehicleState.value?.comment = text
                    }

                    override fun onFocusLost(label: String?) {
                        //No-op
                    }

                }
            ).apply {
                isEditable = this@VehicleStateActivity.isEditable
            }
        )
        vehicleStateAdapter.add(commentSection)
        //endregion

        //region pictures
        val pictureGroup = Section()
        pictureGroup.add(GroupHeaderItem(getString(R.string.label_photos), -1, false))
        // Copies image attachments into pictures. The contains check keeps repeated rebuilds from
        // adding the same URI again.
        vehicleState.value?.attachments?.let { attachmentList ->
            val pictureList = attachmentList.filter { attachment ->
                attachment.fileUrl?.isFileType(FileTypes.IMAGE) == true
            }
            for (picture in pictureList) {
                val pictureUri = Uri.parse(picture.fileUrl)
                if (pictures.value?.contains(pictureUri) == false) {
                    pictures.value?.add(pictureUri)
                }
            }
        }
        val pics = pictures.value ?: emptyList()
        pictureGroup.add(
            PhotoPickerItem(
                pics,
                object : PhotoPickerItem.ItemPhotoPickerListener {
                    override fun onPictureClick(index: Int) {
                        // getOrNull ignores taps on an index past the end of the list.
                        if (null != pics.getOrNull(index)) {
                            appNavigator.goToPhotoViewer(
                                this@VehicleStateActivity,
                                pics.getOrNull(index).toString(),
                                isEditable
                            )
                        }
                    }

                    override fun onPictureRequest(index: Int) {
                        log("Request picture for slot $index", TAG)
                        // Tapping an empty or existing slot starts the picker for that slot index.
                        onPictureUpdateClick(index)
                    }
                }).apply {
                isEditable = this@VehicleStateActivity.isEditable
            })
        vehicleStateAdapter.add(pictureGroup)
        //endregion

        //region audio notes

        val audioGroup = Section()
        audioGroup.add(GroupHeaderItem(getString(R.string.title_audio_record), -1, false))

        // filter yields an empty list rather than null, so the EmptyItem below is added only when
        // attachments itself is null.
        val audioNotes = vehicleState.value?.attachments?.filter {
            it.fileUrl?.isFileType(FileTypes.AUDIO) == true
        }

        if (audioNotes != null) {
            for (audio in audioNotes) {
                audio.fileUrl?.let { audioUri ->
                    AudioRecordItem(this, audioUri, object : AudioRecordItem.AudioRecordItemListener {
                        override fun onDeleteButtonClick(item: AudioRecordItem, uri: String) {
                            // Removes every attachment with that URL, then rebuilds the list
                            // without it.
                            vehicleState.value?.attachments?.removeIf { it.fileUrl == uri }
                            setupStateDetail()
                        }
                    }).apply {
                        isEditable = this@VehicleStateActivity.isEditable
                        // Each item built here is registered as an observer of the activity
                        // lifecycle.
                        lifecycle.addObserver(this)
                        audioGroup.add(this)
                    }
                }
            }
        } else {
            audioGroup.add(EmptyItem(getString(R.string.label_no_audio_note_provided)))
        }

        audioGroup.add(
            ButtonAddItem(
                getString(R.string.button_add_an_audio_note),
                R.drawable.ic_mic,
                View.OnClickListener {
                    // Only asks for the microphone. The recorder dialog is opened in
                    // onRequestPermissionsResult once the permission is granted.
                    requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), RequestCodes.RECORD_AUDIO.code)
                }).apply {
                isEditable = this@VehicleStateActivity.isEditable
            }
        )
        vehicleStateAdapter.add(audioGroup)

        //endregion

        if (isEditable) {
            // The delete button appears only in editable mode.
            val buttons = Section()
            buttons.add(
                ButtonItem(
                    getString(R.string.button_delete),
                    R.style.AppTheme_DeleteButton,
                    View.OnClickListener { onDelete() })
            )
            vehicleStateAdapter.add(buttons)
        }

        vehicleStateAdapter.add(SpacerItem(48))
        // Before returning, each picture URI that has no attachment with the same URL is added as
        // a new Attachment with id 0. The state, the new-state flag, the position and the picture
        // list are then sent back.
        binding.validateButton.setOnClickListener(View.OnClickListener {
            val intent = Intent()
            //Dirty hack to put new pictures into the attachments
            pictures.value?.forEach { uri ->
                if (uri != null) {
                    val attachment = vehicleState.value?.attachments?.firstOrNull { attachment -> attachment.fileUrl == uri.toString() }
                    if (attachment == null) {
                        vehicleState.value?.attachments?.add(Attachment(0L, fileUrl = uri.toString()))
                    }
                }
            }
            intent.putExtra("vehicle_state", vehicleState.value)
            intent.putExtra("vehicle_new_state", isNewState)
            intent.putExtra("position", position)
            intent.putExtra("picture_attachments", pictures.value)
            setResult(RESULT_OK, intent)
            finish()
        })
        // The validate button is hidden when the entry is read-only.
        binding.validateButton.visibility = if (isEditable) View.VISIBLE else View.GONE
    }

    private fun storeAudioNote(s: String) {
        // New audio notes also get id 0, just like new photos.
        vehicleState.value?.attachments?.add(Attachment(0L, fileUrl = s))
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RequestCodes.SELECT_PICTURE.code) {
            if (resultCode == RESULT_OK) {
                // The picked image is copied into app-private storage under a name stamped from
                // year down to second, so the saved URI points into filesDir.
                val resultUriPickedImage = CropImage.getPickImageResultUriFilePath(this, data)
                val now = Date()
                val fileName = "vehicle_state_" + SimpleDateFormat(
                    "yyyyMMddHHmmss",
                    java.util.Locale.getDefault()
                ).format(now) + ".png"
                try {
                    openFileOutput(fileName, MODE_PRIVATE).use { file ->
                        file.write(FileInputStream(File(resultUriPickedImage)).readBytes())
                    }
                    val safeUri = Uri.fromFile(File(filesDir, fileName))
                    log("Picture saved locally as: $safeUri", TAG)
                    // An index below the list size replaces that photo and drops the attachment of
                    // the old URI; any other index appends. With 3 photos, slot 1 is replaced,
                    // while slot 3 adds a fourth.
                    if ((pictures.value?.size ?: 0) > mWaitingForCropImagePosition) {
                        val replacedUri = pictures.value?.set(mWaitingForCropImagePosition, safeUri)
                        replacedUri?.let { old ->
                            vehicleState.value?.attachments?.removeIf { attachment ->
                                attachment.fileUrl == old.toString()
                            }
                        }
                    } else {
                        if (pictures.value?.contains(safeUri) == false) {
                            pictures.value?.add(safeUri)
                        }
                    }
                    setupStateDetail()
                } catch (e: Exception) {
                    // On a failed copy the error is logged and pictures is left unchanged.
                    warn("Error: ${e.message}", TAG)
                }
            }
        } else if (requestCode == RequestCodes.PHOTO_VIEWER.code) {
            if (data != null) {
                // The photo viewer reports a deletion through "delete_picture". The URI is then
                // removed from both pictures and the attachments so the next rebuild does not
                // bring it back.
                val pictureToDelete = data.getStringExtra("delete_picture")
                if (pictureToDelete != null) {
                    log("Delete picture: $pictureToDelete", TAG)
                    pictures.value?.removeIf { uri ->
                        uri?.toString() == pictureToDelete
                    }
                    vehicleState.value?.attachments?.removeIf { attachment ->
                        attachment.fileUrl == pictureToDelete
                    }
                    setupStateDetail()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "VehicleSelection")

        intent.let {
            // From Android 13 the typed getSerializableExtra overload is used, and on older
            // versions the untyped one with a cast. A missing or wrong-typed extra keeps the
            // default INTERIOR state.
            val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (it.getSerializableExtra("vehicle_state", VehicleStatusState::class.java) as? VehicleStatusState)
            } else {
                (it.getSerializableExtra("vehicle_state") as? VehicleStatusState)
            }
            if (state != null) {
                // LiveData delivers the latest value once the observer becomes active, so the list
                // is built from this state even though it is assigned here.
                vehicleState.value = state!!
            }
        }
        checkPermissions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Does the same merge and result as the validate button.
        return if (item.itemId == R.id.menu_validate) {
            val intent = Intent()
            //Dirty hack to put new pictures into the attachments
            pictures.value?.forEach { uri ->
                if (uri != null) {
                    val attachment = vehicleState.value?.attachments?.firstOrNull { attachment -> attachment.fileUrl == uri.toString() }
                    if (attachment == null) {
                        vehicleState.value?.attachments?.add(Attachment(0L, fileUrl = uri.toString()))
                    }
                }
            }
            intent.putExtra("vehicle_state", vehicleState.value)
            intent.putExtra("vehicle_new_state", isNewState)
            intent.putExtra("position", position)
            intent.putExtra("picture_attachments", pictures.value)
            setResult(RESULT_OK, intent)
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onRecordFinished(uri: String?) {
        // A null URI from the recorder is ignored and nothing is stored.
        if (uri != null) {
            storeAudioNote(uri)
            setupStateDetail()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log("$requestCode", "[PERM]")

        // Any denied permission drops the request without feedback. An empty grantResults array
        // contains no denial, so it takes the granted path.
        if (!grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            if (requestCode == RequestCodes.USE_CAMERA_PERMISSION.code) {
                CropImage.startPickImageActivity(this)
            } else if (requestCode == RequestCodes.SELECT_PICTURE_PERMISSION.code) {
                // Starts cropping only when a pending URI is set.
                mWaitingForCropImageUri?.let { crop(it, this) }
            } else if (requestCode == RequestCodes.RECORD_AUDIO.code) {
                // Show the dialog to record an audio message
                val audioRecorderDialog =
                    AudioRecorderDialogFragment.newInstance(R.string.title_audio_record, this)
                audioRecorderDialog.show(supportFragmentManager, "AudioRecorder")
            }
        }
    }

    override fun setupObservers() {
        super.setupObservers()

        // Rebuilds the list whenever vehicleState is assigned a new value.
        vehicleState.observe(this) {
            setupStateDetail()
        }
    }

    override fun setupView() {
        super.setupView()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The navigation bar uses the app color when editable and the default status bar color
        // when read-only.
        window.navigationBarColor = if (isEditable) {
            getColor(R.color.navigationBarColor)
        } else {
            getColor(defaultStatusBarColorRes)
        }

        // Setup the vehicle state RecyclerView
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.vehicleStateDetailList.layoutManager = layoutManager
        binding.vehicleStateDetailList.adapter = vehicleStateAdapter
    }

    companion object {
        /**
         * Log tag shared by every log call in this activity.
         */
        val TAG by lazy {
            VehicleStateActivity::class.java.simpleName
        }
    }

}
