/*
 * Shows one observation (a comment, photos and audio recordings) for viewing or editing, and
 * returns the updated list of observations to the caller. onCreate reads the "observations",
 * "index" and "editable" extras. Only on first creation does it seed the SavedStateHandle-backed
 * ObservationViewModel. setupView then binds the RecyclerView, and onDataChanged rebuilds every
 * row from the view model's state. A picked picture returns through onActivityResult, which adds
 * it to the photo list and refreshes the rows. Validating calls saveObservation, which inserts or
 * replaces the observation at index (-1 means a new one) and finishes with RESULT_OK; the delete
 * button removes the observation at index in the same way.
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityGenericDetailBinding
import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.NoteType
import com.calmeno.mj_fleet.model.entities.Observation
import com.calmeno.mj_fleet.model.entities.Observations
import com.calmeno.mj_fleet.ui.items.AudioRecorderItem2
import com.calmeno.mj_fleet.ui.items.ButtonDeleteItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem2
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast
import kotlinx.coroutines.launch

class ObservationActivity : GenericDetailActivity() {
    companion object {
        val TAG by lazy { "ObservationActivity" }
    }

    private lateinit var photoPicker: PhotoPickerItem2
    private lateinit var audioRecorder: AudioRecorderItem2
    private var index = 0
    private lateinit var viewModel: ObservationViewModel
    private lateinit var observations: Observations

    /**
     * Resolved lazily, so the intent is read on first use. API 33 and later use the typed
     * overload, and older versions use a safe cast. The !! throws if the "report_note_key" extra
     * is missing or is not a NoteKey.
     */
    private val observationKey: NoteKey by lazy {
        val serializable = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("report_note_key", NoteKey::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("report_note_key") as? NoteKey
        }
        serializable!!
    }

    /**
     * Keeps the observation and its two attachment lists in a SavedStateHandle so they survive the
     * activity being recreated. Each getter falls back to a fresh default when its key is absent,
     * and each setter writes the value back under the same key.
     */
    class ObservationViewModel(
        private val savedStateHandle: SavedStateHandle
    ) : ViewModel() {

        var observation: Observation
            get() = savedStateHandle["observation"] ?: Observation(0, null, NoteType.OBSERVATION, "")
            set(value) {
                savedStateHandle["observation"] = value
            }

        var photoAttachments: MutableList<Attachment>
            get() = savedStateHandle["photoAttachments"] ?: ArrayList()
            set(value) {
                savedStateHandle["photoAttachments"] = value
            }

        var audioAttachments: MutableList<Attachment>
            get() = savedStateHandle["audioAttachments"] ?: ArrayList()
            set(value) {
                savedStateHandle["audioAttachments"] = value
            }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Acts only on a successful picture selection; cancelled picks are ignored. The data!!
        // assumes a successful result always carries an Intent.
        if (requestCode == RequestCodes.SELECT_PICTURE.code && resultCode == RESULT_OK) {
            log("onActivityResult: SELECT_PICTURE", TAG)
            // Runs on lifecycleScope, so the work is cancelled if the activity is destroyed. The
            // list is refreshed only after onPictureSelected returns.
            lifecycleScope.launch {
                PhotoPickerItem2.onPictureSelected(this@ObservationActivity, data!!, viewModel.photoAttachments)
                callOnDataChanged()
            }
        }
    }

    private fun saveObservation() {
        val reportStoredObservation = viewModel.observation

        // Photos are added before audio, so the saved observation lists its photo attachments
        // first.
        val attachments = Attachments()
        attachments.addAll(viewModel.photoAttachments)
        attachments.addAll(viewModel.audioAttachments)
        reportStoredObservation.attachments = attachments

        val observationHasComment = !viewModel.observation.comment.isNullOrEmpty()
        val observationContainsOneOrMorePhoto = viewModel.photoAttachments.isNotEmpty()
        val observationContainsAttachments = !viewModel.observation.attachments.isNullOrEmpty()
        // Refuses to save an empty observation (no comment, no photo and no attachment). It shows
        // an error toast and keeps the screen open.
        if (!observationHasComment && !observationContainsOneOrMorePhoto && !observationContainsAttachments) {
            StyleableToast.makeText(
                this,
                getString(R.string.missing_field),
                Toast.LENGTH_LONG,
                R.style.AppTheme_ToastStyle_Error
            ).show()
        } else {
            // An index of -1 appends a new observation; any other index replaces the item in
            // place, so index 2 overwrites the third entry.
            if (index == -1) {
                observations.add(viewModel.observation)
            } else {
                observations[index] = viewModel.observation
            }
            // The extra is written onto the launching intent itself, and that intent is returned
            // as the result.
            val resultIntent = intent.putExtra("observations", observations)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Leaves without calling setResult, so edits that were not validated are not returned.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("onCreate + savedInstanceState : $savedInstanceState", TAG)

        val factory = SavedStateViewModelFactory(application, this)
        viewModel = ViewModelProvider(this, factory)[ObservationViewModel::class.java]

        trackingService.logScreen(this, "Observation Activity")

        observations = Observations.fromList(intent?.getSerializableExtra("observations") as? List<Observation>)

        // Defaults to -1 when the caller gives no index, which marks the observation as new
        // throughout this class.
        index = intent.getIntExtra("index", -1)

        // Seeds state only on first creation. After recreation the view model already holds the
        // user's edits, and seeding again would overwrite them.
        if (savedInstanceState == null) {
            if (index == -1) {
                // A new observation is always editable and takes its key from observationKey.key.
                isEditable = true
                viewModel.observation = Observation(0, null, NoteType.OBSERVATION, observationKey.key)
                viewModel.photoAttachments = Attachments()
                viewModel.audioAttachments = Attachments()
            } else {
                // An existing observation is editable only when the caller passes "editable" as
                // true. Its attachments are split into separate photo and audio lists for the two
                // items.
                isEditable = intent.getBooleanExtra("editable", false)
                viewModel.observation = observations[index]
                viewModel.photoAttachments = viewModel.observation.attachments.filterPhoto()
                viewModel.audioAttachments = viewModel.observation.attachments.filterAudio()
            }
        }
    }

    override fun onDataChanged() {
        log("onDataChanged", TAG)

        val adapter = adapter
        // The adapter is cleared and rebuilt on every call, so photoPicker and audioRecorder are
        // reassigned to new items each time.
        adapter.clear()

        // Add comments

        if (isEditable || isNotNullOrBlank(viewModel.observation.comment)) {
            val groupCommentItem = GroupHeaderItem(getString(R.string.label_comment))
            val commentSection = Section(groupCommentItem)

            val observationCommentItem = TextInputItem(
                viewModel.observation.comment,
                getString(R.string.hint_add_your_comment),
                listener = object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, itemId: String?) {
                        // Writes into the observation returned by the view model getter; text!!
                        // throws if the item reports null text.
                        viewModel.observation.comment = text!!
                    }
                }
            )
            observationCommentItem.isEditable = isEditable
            commentSection.add(observationCommentItem)
            adapter.add(commentSection)
        }

        // Add photos

        if (isEditable || viewModel.photoAttachments.isNotEmpty()) {
            val groupPhotoItem = GroupHeaderItem(getString(R.string.label_photos))
            val photoSection = Section(groupPhotoItem)

            photoPicker = PhotoPickerItem2(this@ObservationActivity, viewModel.photoAttachments)
            photoPicker.isEditable = isEditable
            photoSection.add(photoPicker)
            adapter.add(photoSection)
        }

        // Add audio record

        if (isEditable || viewModel.audioAttachments.isNotEmpty()) {
            val audioRecorderItem = GroupHeaderItem(getString(R.string.label_audio_record))
            val audioSection = Section(audioRecorderItem)

            audioRecorder = AudioRecorderItem2(this@ObservationActivity, viewModel.audioAttachments)
            audioRecorder.isEditable = isEditable
            audioSection.add(audioRecorder)
            adapter.add(audioSection)
        }

        // Delete

        if (isEditable && index != -1) {
            val buttonDeleteItem = ButtonDeleteItem {
                observations.removeAt(index)
                val resultIntent = intent.putExtra("observations", observations)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
            adapter.add(buttonDeleteItem)
        }
    }

    override fun setupView() {
        super.setupView()
        log("setupView", TAG)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The navigation bar colour reflects the mode: the navigationBarColor resource when
        // editable, and the default status bar colour when read-only.
        window.navigationBarColor = if (isEditable) {
            getColor(R.color.navigationBarColor)
        } else {
            getColor(this.defaultStatusBarColorRes)
        }

        setMainTitle(getString(R.string.label_observations))
        setSubtitle(observationKey.value)
        setIllustration(R.drawable.il_observation)

        (binding as ActivityGenericDetailBinding).reportDetailList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (binding as ActivityGenericDetailBinding).reportDetailList.adapter = adapter

        // The rows are built only after the layout manager and adapter are attached to the list.
        callOnDataChanged()

        // Validating triggers saveObservation, and the bottom button is shown only in editable
        // mode.
        setOnValidateListener { saveObservation() }

        showBottomButton(isEditable)
    }
}
