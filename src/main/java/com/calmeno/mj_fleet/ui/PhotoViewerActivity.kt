/*
 * Shows one photo with Glide, loaded from the URL or local path in the "url" extra, and can let
 * the user delete it. The "editable" extra decides whether the delete button shows. Confirming the
 * deletion dialog returns the image URL under "delete_picture" with RESULT_OK and closes the
 * screen, which leaves the actual removal to the caller.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityPhotoViewerBinding

class PhotoViewerActivity : BaseActivity<ActivityPhotoViewerBinding>(R.layout.activity_photo_viewer) {

    private val imageUrl: String? by lazy { intent.getStringExtra("url") }
    /**
     * Defaults to false, so without the extra the photo is view-only.
     */
    private val isEditable: Boolean by lazy { intent.getBooleanExtra("editable", false) }

    override fun setupObservers() {
        super.setupObservers()

        binding.deletePictureButton.setOnClickListener { showDeleteConfirmation(this, it) }
    }

    private fun showDeleteConfirmation(activity: PhotoViewerActivity, view: View) {

        lateinit var dialog: AlertDialog

        dialog = AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog).apply {
            setTitle(R.string.dialog_title_delete_picture)
            setMessage(R.string.dialog_content_delete_picture)
            setPositiveButton(R.string.confirm_delete_picture) { di, _ ->
                di.dismiss()
                val resultIntent = Intent()
                resultIntent.putExtra("delete_picture", imageUrl)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
            setNegativeButton(android.R.string.cancel){di, _ -> di.dismiss()}
            setOnCancelListener {di -> di.dismiss()}
        }.create()

        // runOnUiThread makes sure dialog.show runs on the main thread.
        activity.runOnUiThread { dialog.show() }
    }


    override fun setupView() {
        defaultStatusBarColorRes = R.color.dark_background
        super.setupView()
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.title = ""
        binding.deletePictureButton.visibility = if (isEditable) View.VISIBLE else View.GONE
    }

    override fun loadData() {
        super.loadData()

        // absolute local paths are loaded as file URIs
        Uri.parse(
            when {
                imageUrl?.startsWith("/") == true -> "file://$imageUrl"
                else -> imageUrl
            }
        )?.let {
            Glide.with(this)
                .load(it)
                .into(binding.photoView)
        }
    }

    /**
     * Back closes the screen without a result, so nothing is deleted.
     */
    override fun handleBackRequest(item: MenuItem?) { finish() }
}
