/*
 * Shows and edits one entry inside a MarkerLog, found at the JSonPath the caller passes, and
 * returns the whole log through setResult. onCreate copies the log from the intent into a
 * SavedStateHandle-backed view model on first start only, so edits survive recreation. setupView
 * then calls callOnDataChanged, and onDataChanged rebuilds every section from the stored values.
 * Each widget writes straight into markerLog under path plus a key. Before the photo picker opens,
 * the key to update is saved in the view model so onActivityResult can find it.
 */
package com.calmeno.mj_fleet.ui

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
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.MarkerLog
import com.calmeno.mj_fleet.model.entities.MarkerLogEtat
import com.calmeno.mj_fleet.model.entities.MarkerLogL4Key
import com.calmeno.mj_fleet.ui.items.AudioRecorderItem2
import com.calmeno.mj_fleet.ui.items.ButtonDeleteItem
import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem2
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.sections.CheckableItemsSection
import com.calmeno.mj_fleet.utils.JSonPath
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast
import java.io.Serializable
import kotlinx.coroutines.launch

class MarkerLogPDCActivity : GenericDetailActivity() {

    /**
     * Both properties read through `!!`, so reading one before it is set throws. markerLog is set
     * in onCreate, while path is set only by the photo section's onSelect and holds the photo key,
     * not the entry path.
     */
    class MarkerLogItemDetailViewModel(
        private val savedStateHandle: SavedStateHandle
    ) : ViewModel() {
        var markerLog: MarkerLog
            get() = savedStateHandle["markerLog"]!!
            set(value) {
                savedStateHandle["markerLog"] = value
            }

        var path: JSonPath
            get() = savedStateHandle["path"]!!
            set(value) {
                savedStateHandle["path"] = value
            }
    }

    private val assignment : Assignment? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= 33) it.getSerializableExtra("assignment", Assignment::class.java)
            else it.getSerializableExtra("assignment") as? Assignment
        } as? Assignment
    }

    /**
     * Required extra: `!!` throws if it is missing. Every key read or written here is this path
     * plus a MarkerLogL4Key.
     */
    private val path : JSonPath by lazy {
        (if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("marker_log_path", JSonPath::class.java)
        else intent.getSerializableExtra("marker_log_path") as? JSonPath)!!
    }

    /**
     * Also required, as is subtitle below; a missing extra makes the first access throw.
     */
    private val pageTitle : String by lazy {
        (if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("title", String::class.java)
        else intent.getSerializableExtra("title") as? String)!!
    }

    private val subtitle : String by lazy {
        (if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("subtitle", String::class.java)
        else intent.getSerializableExtra("subtitle") as? String)!!
    }

    companion object {
        val TAG by lazy { MarkerLogPDCActivity::class.java.simpleName }
    }

    private lateinit var viewModel: MarkerLogItemDetailViewModel

    /**
     * Finishes without setResult, so the caller gets the default cancelled result and the edits
     * are dropped.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only SELECT_PICTURE is handled; any other request code is ignored.
        when (requestCode) {
            RequestCodes.SELECT_PICTURE.code -> {
                if (resultCode == RESULT_OK) {
                    lifecycleScope.launch { // Store data
                        // viewModel.path is the photo key saved just before the picker opened (see
                        // onSelect below). It lives in the SavedStateHandle, so it
                        // survives the activity being destroyed while the picker is shown.
                        val picturePath = viewModel.path
                        // The current photos are read in either stored form and passed to
                        // onPictureSelected with the result intent. That same list object is then
                        // stored under the key, so a plain-id list is written back as Attachments.
                        val attachments = readPhotoAttachments(picturePath)
                        PhotoPickerItem2.onPictureSelected(this@MarkerLogPDCActivity, data!!, attachments)
                        markerLog.set(picturePath, attachments)
                        // Rebuilds the sections so the photo item shows the updated list.
                        callOnDataChanged()
                    }
                }
            }
        }
    }

    /**
     * Delegates to the view model, so it is valid only after onCreate has assigned viewModel.
     */
    val markerLog: MarkerLog get() = viewModel.markerLog

    /**
     * First reads the key as Attachments; if that throws, reads it as a list of numbers and wraps
     * each one. Example: stored [12, 15] gives Attachment(12) and Attachment(15). A missing key
     * yields the empty default.
     */
    private fun readPhotoAttachments(key: JSonPath): Attachments = try {
        markerLog.get(key, Attachments())
    } catch (e: Exception) {
        e.printStackTrace()
        // Older data stores the photos as plain ids
        Attachments().apply {
            markerLog.get(key, arrayListOf<Number>()).forEach { add(Attachment(it.toLong())) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to read-only when the extra or the intent is missing.
        isEditable = intent?.getBooleanExtra("editable", false) ?: false

        trackingService.logScreen(this, "Marker Log Item Detail")

        // The factory gives the view model a SavedStateHandle tied to this activity.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this))
            .get(MarkerLogItemDetailViewModel::class.java)

        // On recreation the handle already holds the edited log, and copying the intent again
        // would overwrite those edits. The cast throws if the extra is missing or of another type.
        if (savedInstanceState == null) {
            val markerLog = if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("marker_log", Serializable::class.java)
            else intent.getSerializableExtra("marker_log") as? Serializable

            viewModel.markerLog = markerLog as MarkerLog
        }
    }

    override fun onDataChanged() {
        log("onDataChanged", TAG)
        log(viewModel.markerLog.data.toString(), TAG)

        // The whole list is rebuilt in a fixed order: state, comment, photos, audio, then delete.
        adapter.clear()

        // Etat -- BEGIN --------------------------------------------------------------------------

        val checkableItemsSection = CheckableItemsSection(listener = { item, isChecked ->
            markerLog.set(path + MarkerLogL4Key.Etat.key, MarkerLogEtat.entries.firstOrNull { it.ordinal == item.code }!!.key)

            callOnDataChanged()
        })

        // With no stored state, the CONFORME key is used, so that box starts checked.
        val etatMarkerLog = MarkerLogEtat.getFromString(markerLog.get(path + MarkerLogL4Key.Etat.key, MarkerLogEtat.CONFORME.key))

        // Each entry's ordinal is its item code. The listener above maps the code back to the
        // entry with that ordinal, stores its key, and rebuilds so only one box stays checked.
        MarkerLogEtat.entries.forEach {
            checkableItemsSection.add(
                CheckableItem(it.label, it.ordinal, (etatMarkerLog == it), checkableItemsSection)
                    .also { item -> item.isEditable = isEditable })
        }

        adapter.add(checkableItemsSection)

        // Etat -- END ----------------------------------------------------------------------------

        // Title Comment -- BEGIN -----------------------------------------------------------------

        adapter.add(
            Section(
                GroupHeaderItem(
                    getString(R.string.label_comment)
                )
            ).apply {
                // Starts from the stored comment, or empty. Each text change is written at once
                // without a rebuild.
                add(TextInputItem(markerLog.get(path + MarkerLogL4Key.Comment.key, ""),
                    hint = getString(R.string.hint_add_your_comment),
                 listener = object : TextInputItem.TextInputItemListener {
                        override fun onFocusLost(key: String?) {
                            super.onFocusLost(key)
                        }

                        override fun onTextChanged(text: String?, key: String?) {
                            markerLog.set(path + MarkerLogL4Key.Comment.key, text)
                        }
                    }).also { item -> item.isEditable = isEditable }
                )
            }
        )

        // Title Comment -- END -------------------------------------------------------------------

        // Attachments -- BEGIN -------------------------------------------------------------------

        // Photos in the older plain-id form are converted. The converted list is only shown here.
        // It is written back only when the picker or the validate flow stores this key.
        val attachments = readPhotoAttachments(path + MarkerLogL4Key.PhotoIds.key)

        // A read-only entry with no photos gets no photo section.
        if (isEditable || attachments.size > 0) {
            adapter.add(
                Section().apply {
                    setHeader(GroupHeaderItem(getString(R.string.label_photos), -1))
                    // onSelect only records the photo key in the SavedStateHandle.
                    // onActivityResult reads it back after the picker returns.
                    add(PhotoPickerItem2(
                        this@MarkerLogPDCActivity,
                        attachments,
                        onSelect = {
                            viewModel.path = path + MarkerLogL4Key.PhotoIds.key
                        }).also { item -> item.isEditable = isEditable })
                })
        }

        // Audio is read only as Attachments, without the plain-id fallback used for photos.
        val audioAttachments = markerLog.get(path + MarkerLogL4Key.AudioIds.key, Attachments())
        if (isEditable || audioAttachments.size > 0) {
            adapter.add(
                Section().apply {
                    setHeader(GroupHeaderItem(getString(R.string.label_audio_record), -1))
                    add(
                        AudioRecorderItem2(
                            this@MarkerLogPDCActivity,
                            audioAttachments
                        ) {
                            // Stores the new audio list directly; no rebuild follows.
                            markerLog.set(path + MarkerLogL4Key.AudioIds.key, it)
                        }.also { item ->
                            item.isEditable = isEditable
                        }
                    )
                }
            )
        }

        if (isEditable) {
            // Removes the whole entry at path, including state, comment and media keys, then
            // returns the modified log as a success.
            adapter.add(ButtonDeleteItem() {
                val intent = Intent()

                markerLog.remove(path)

                intent.putExtra("marker_log", markerLog)

                setResult(RESULT_OK, intent)

                finish()
            }
            )
        }
    }

    /**
     * The list is built only after titles and the illustration are set up. The bottom validate
     * button is shown only when editable.
     */
    override fun setupView() {
        super.setupView()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setMainTitle(pageTitle)

        setSubtitle(subtitle)

        binding.illustration.setVisible(false)

        callOnDataChanged()

        showBottomButton(isEditable)

        setOnValidateListener {
            // A non-conforming or to-improve state needs a comment, a photo or an audio record.
            // Example: NON_CONFORME with comment "" and no media shows the error toast and the
            // screen stays open. A CONFORME state skips the check.
            val etatMarkerLog = MarkerLogEtat.getFromString(markerLog.get(path + MarkerLogL4Key.Etat.key, MarkerLogEtat.CONFORME.key))
            if (etatMarkerLog == MarkerLogEtat.NON_CONFORME || etatMarkerLog == MarkerLogEtat.SUJET_A_AMELIORATION) {
                // A null default lets a missing comment count as empty together with "".
                val commentMarkerLog= markerLog.get<String?>(path + MarkerLogL4Key.Comment.key, null)
                val photoMarkerLog= readPhotoAttachments(path + MarkerLogL4Key.PhotoIds.key)
                val audioMarkerLog= markerLog.get(path + MarkerLogL4Key.AudioIds.key, Attachments())
                if (commentMarkerLog.isNullOrEmpty() && photoMarkerLog.isEmpty() && audioMarkerLog.isEmpty()) {
                    StyleableToast.makeText(this, this.getString(R.string.toast_missing_comment), Toast.LENGTH_LONG,  R.style.AppTheme_ToastStyle_Error).show()
                    return@setOnValidateListener
                }
            }

            // On success the whole log, not just this entry, is returned to the caller.
            val intent = Intent()

            intent.putExtra("marker_log", markerLog)

            setResult(RESULT_OK, intent)

            finish()
        }
    }

}
