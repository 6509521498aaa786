/*
 * Shows the details of an Authorization passed in the launching intent under the "authorisation"
 * extra. setupView puts the title into the toolbar, builds a validity line from the optional
 * from/to dates, and fills a GroupieAdapter. The first Section holds the validity header and an
 * optional read-only comment. A second section lists the attachments and is added only when there
 * are any. Tapping a file chooses a viewer from the file type of the URL's last path segment, or
 * opens a downloaded copy through FileProvider, and otherwise falls back to a plain ACTION_VIEW on
 * the URL; tapping a picture opens the photo viewer.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityClearanceBinding
import com.calmeno.mj_fleet.model.entities.Authorization
import com.calmeno.mj_fleet.ui.items.FileItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.SeparatorItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.ValidityHeaderItem
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class ClearanceActivity : BaseActivity<ActivityClearanceBinding>(R.layout.activity_clearance) {

    /**
     * Read lazily on first use in setupView. API 33 and above use the typed getSerializableExtra,
     * and older versions use a safe cast. It is null when the extra is missing or of another type,
     * so every use below goes through ?.
     */
    private val authorization by lazy {
        if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("authorisation", Authorization::class.java) else intent.getSerializableExtra("authorisation") as? Authorization
    }

    private val detailAdapter = GroupieAdapter()

    override fun setupView() {
        super.setupView()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The activity title is set first and then copied onto the toolbar, with a fixed
        // "authorization" subtitle under it.
        setTitle(authorization?.title)
        binding.toolbar.title = title
        binding.toolbar.subtitle = getString(R.string.label_authorization)

        val to = authorization?.to
        val from = authorization?.from

        // Both dates give the full range template. Only one date picks the "ending" or "starting"
        // template. With no dates the result is null and the validity header is left out. Dates
        // are formatted as zero-padded day/month/year in the device locale.
        val validity = when {
            to != null && from != null -> getString(
                R.string.template_validity,
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(from),
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(to)
            )
            to != null -> String.format(
                getString(R.string.template_validity_ending),
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(to)
            )
            from != null -> String.format(
                getString(R.string.template_validity_starting),
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(from)
            )
            else -> null
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.clearanceDetailList.layoutManager = layoutManager
        binding.clearanceDetailList.adapter = detailAdapter

        // If there is neither a validity line nor a blank-free comment, this section stays empty.
        // When a comment exists, a separator is placed before it.
        detailAdapter.add(Section().apply {
            validity?.let {
                setHeader(ValidityHeaderItem(it, getString(R.string.label_validity), null, true))
            }
            if (authorization?.comment.isNotNullOrBlank()) {
                val commentSection = Section(GroupHeaderItem(getString(R.string.label_comment)))
                // The comment reuses an input item and is locked read-only.
                commentSection.add(TextInputItem(authorization?.comment, "").apply { isEditable = false })
                add(SeparatorItem(true))
                add(commentSection)
            }
        })
        // Checking for a non-empty list first means there is never an attachments header with no
        // files under it.
        if (authorization?.attachments.isNotNullOrEmpty()) {
            val attachmentsSection = Section(GroupHeaderItem(getString(R.string.label_attachments)))
            authorization?.attachments?.forEach { attachment ->
                attachmentsSection.add(FileItem(attachment, object : FileItem.FileItemListener {
                    // handled records whether some branch opened the file. Markdown, PDF, HTML and
                    // TXT go to in-app viewers with the URL and segment name.
                    override fun onFileClick(url: String) {
                        val uri = Uri.parse(url) ?: return
                        val lastPathSegment = uri.lastPathSegment
                        var handled = false
                        if (lastPathSegment != null) {
                            if (lastPathSegment.isFileType(FileTypes.MARKDOWN)) {
                                appNavigator.goToMarkdownViewer(this@ClearanceActivity, url, lastPathSegment)
                                handled = true
                            } else if (lastPathSegment.isFileType(FileTypes.PDF)) {
                                appNavigator.goToPDFViewer(this@ClearanceActivity, url, lastPathSegment)
                                handled = true
                            } else if (lastPathSegment.isFileType(FileTypes.HTML) || lastPathSegment.isFileType(FileTypes.TXT)) {
                                appNavigator.goToWebView(this@ClearanceActivity, url, lastPathSegment)
                                handled = true
                            } else {
                                // Other types are looked up by the same name in the app's external
                                // downloads directory. When the file is missing, only a warning is
                                // logged and handled stays false, so the fallback below opens the
                                // URL itself.
                                val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), lastPathSegment)
                                if (!file.exists()) {
                                    warn("Non local file: " + intent.data, BaseActivity.TAG)
                                } else {
                                    val viewIntent = Intent(Intent.ACTION_VIEW)
                                    // The read grant lets the receiving app open the content URI.
                                    // getUriForFile needs the authority to match a FileProvider
                                    // configured for the app.
                                    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    viewIntent.data = FileProvider.getUriForFile(this@ClearanceActivity, "com.mj_fleet.positif.provider", file)
                                    ContextCompat.startActivity(this@ClearanceActivity, viewIntent, null)
                                    info("Opening local file: " + viewIntent.data, BaseActivity.TAG)
                                    handled = true
                                }
                            }
                        }
                        // Let any installed app open what could not be shown in-app
                        if (!handled) {
                            val viewIntent = Intent(Intent.ACTION_VIEW)
                            viewIntent.data = uri
                            ContextCompat.startActivity(this@ClearanceActivity, viewIntent, null)
                        }
                    }

                    override fun onPictureClick(url: String) {
                        appNavigator.goToPhotoViewer(this@ClearanceActivity, url, false)
                    }
                }))
            }
            detailAdapter.add(attachmentsSection)
        }
    }

    /**
     * The back or up action simply closes this screen.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs a screen view under the name "Clearance" each time the activity is created.
        trackingService.logScreen(this, "Clearance")
    }
}
