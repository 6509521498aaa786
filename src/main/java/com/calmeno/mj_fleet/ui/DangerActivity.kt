/*
 * Lets the user create, view, edit or delete one danger within a list handed in by the caller, and
 * returns the updated list as the activity result. onCreate reads the list and the position from
 * the intent. On a fresh start only, it seeds the saved-state view model with either a new danger
 * or the chosen one, whose attachments are split into photos and audio. onDataChanged rebuilds the
 * screen from that view model, which is the state shared by every method. saveDanger merges the
 * attachments back, checks that something was entered, then writes the list to the result.
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Danger
import com.calmeno.mj_fleet.model.entities.Dangers
import com.calmeno.mj_fleet.model.entities.NoteType
import com.calmeno.mj_fleet.ui.items.AudioRecorderItem2
import com.calmeno.mj_fleet.ui.items.ButtonDeleteItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem2
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast
import kotlinx.coroutines.launch

class DangerActivity : GenericDetailActivity() {

    companion object {
        private val TAG by lazy { "DangerActivity" }
    }

    private lateinit var dangers: Dangers
    private var index = 0

    private lateinit var photoPicker: PhotoPickerItem2
    private lateinit var audioRecorder: AudioRecorderItem2

    /**
     * Resolved on first use; throws if the "report_note_key" extra is missing or is not a NoteKey.
     * API 33 and later use the typed overload.
     */
    private val dangerKey: NoteKey by lazy {
        val serializable = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("report_note_key", NoteKey::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("report_note_key") as? NoteKey
        }
        serializable!!
    }

    private lateinit var viewModel: DangerViewModel

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "Danger Activity")

        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(DangerViewModel::class.java)

        // The list and index are re-read from the intent on every creation, including recreation.
        // An index of -1, also the default when the extra is absent, means a new danger is being
        // created.
        dangers = Dangers.fromList(intent?.getSerializableExtra("dangers") as? List<Danger>)
        index = intent.getIntExtra("index", -1)

        // Seeding only when there is no saved state keeps in-progress edits after recreation,
        // because the view model already holds them; seeding again would replace them with the
        // original values.
        if (savedInstanceState == null) {
            if (index == -1) {
                isEditable = true
                // creating mode
                viewModel.danger = Danger(0, null, NoteType.DANGER, dangerKey.key)
                viewModel.photoAttachments = Attachments()
                viewModel.audioAttachments = Attachments()
            } else {
                isEditable = intent.getBooleanExtra("editable", false)
                viewModel.danger = dangers[index]
                viewModel.photoAttachments = viewModel.danger.attachments.filterPhoto()
                viewModel.audioAttachments = viewModel.danger.attachments.filterAudio()
            }
        }
    }

    override fun setupView() {
        super.setupView()
        setMainTitle(getString(R.string.label_unsafe_situations))
        setSubtitle(dangerKey.value)
        setIllustration(R.drawable.il_situation_dangereuse)
        setOnValidateListener { saveDanger() }
    }

    private fun saveDanger() {
        viewModel.danger.apply {
            // The danger stores a single attachment list, so the two edited lists are joined here,
            // photos first and then audio.
            attachments = Attachments().apply {
                addAll(viewModel.photoAttachments)
                addAll(viewModel.audioAttachments)
            }
        }

        // A danger needs a comment or at least one attachment. A comment of a single space is not
        // empty, so it passes this check.
        if (viewModel.danger.comment.isNullOrEmpty() && viewModel.photoAttachments.isEmpty() && viewModel.audioAttachments.isEmpty()) {
            StyleableToast.makeText(this, getString(R.string.missing_field), Toast.LENGTH_LONG, R.style.AppTheme_ToastStyle_Error).show()
            return
        }

        // A new danger is appended. An existing one is replaced at the same position, so the list
        // order is kept.
        if (index == -1) {
            dangers.add(viewModel.danger)
        } else {
            dangers[index] = viewModel.danger
        }

        setResult(Activity.RESULT_OK, intent.putExtra("dangers", dangers))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful picture selections are handled. The picked picture is added to the photo
        // list inside a coroutine, and then the screen is rebuilt to show it.
        if (requestCode == RequestCodes.SELECT_PICTURE.code && resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                PhotoPickerItem2.onPictureSelected(this@DangerActivity, data!!, viewModel.photoAttachments)
                callOnDataChanged()
            }
        }
    }

    override fun onDataChanged() {
        // The whole list is rebuilt each time. In read-only mode, sections with no content are
        // left out.
        adapter.clear()

        // Comment section
        if (isEditable || viewModel.danger.comment.isNotNullOrBlank()) {
            adapter.add(Section(GroupHeaderItem(getString(R.string.label_comment))).apply {
                TextInputItem(viewModel.danger.comment, getString(R.string.hint_add_your_comment), listener = object : TextInputItem.TextInputItemListener {
                    // Each text change is written into the comment of the danger held by the view
                    // model.
                    override fun onTextChanged(text: String?, key: String?) { viewModel.danger.comment = text!! }
                }).apply {
                    isEditable = this@DangerActivity.isEditable
                }.also { add(it) }
            })
        }

        // Photo section
        if (isEditable || viewModel.photoAttachments.isNotEmpty()) {
            adapter.add(Section(GroupHeaderItem(getString(R.string.label_photos))).apply {
                // The field is reassigned on every rebuild. Being lateinit, it is set only once
                // the photo section has been shown.
                photoPicker = PhotoPickerItem2(this@DangerActivity, viewModel.photoAttachments).apply {
                    isEditable = this@DangerActivity.isEditable
                }.also { add(it) }
            })
        }

        // Audio section
        if (isEditable || viewModel.audioAttachments.isNotEmpty()) {
            adapter.add(Section(GroupHeaderItem(getString(R.string.label_audio_record))).apply {
                audioRecorder = AudioRecorderItem2(this@DangerActivity, viewModel.audioAttachments).apply {
                    isEditable = this@DangerActivity.isEditable
                }.also { add(it) }
            })
        }

        // Delete button
        if (isEditable && index != -1) {
            // Deleting is offered only for an existing danger in edit mode. It removes the danger
            // at its index and returns the list at once, without the checks in saveDanger.
            adapter.add(ButtonDeleteItem {
                dangers.removeAt(index)
                setResult(Activity.RESULT_OK, intent.putExtra("dangers", dangers))
                finish()
            })
        }
    }

    /**
     * ViewModel that keeps the edited danger and its attachments in the saved state
     */
    class DangerViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
        /**
         * When a key is absent, each getter returns an empty danger or a new list instead of
         * failing. That fallback is not stored until it is assigned.
         */
        var danger: Danger
            get() = savedStateHandle["danger"] ?: Danger(0, null, NoteType.DANGER, "")
            set(value) {
                savedStateHandle["danger"] = value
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
}
