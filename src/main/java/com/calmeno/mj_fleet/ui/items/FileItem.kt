/*
 * Shows one attachment as a file row whose title is the last path segment of its URL. bind first
 * clears the title, subtitle and click handler, because the row's view can be reused for another
 * item. It then fills them in only when fileUrl is set. Clicks go through onItemClick to the
 * optional listener, which sends image URLs one way and all other files another.
 */
package com.calmeno.mj_fleet.ui.items

import android.net.Uri
import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemFileBinding
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.setVisible

class FileItem(
    private val attachment: Attachment,
    private val listener: FileItemListener?
) : EditableItem<ItemFileBinding>() {

    interface FileItemListener {
        fun onFileClick(url: String)
        fun onPictureClick(url: String)
    }

    override fun bind(viewBinding: ItemFileBinding, position: Int) {
        // The view is tagged with the raw URL, which may be null.
        viewBinding.root.setTag(attachment.fileUrl)

        // With a null fileUrl, the title is cleared, the subtitle hidden and no click handler set.
        viewBinding.title.text = null
        viewBinding.subtitle.setVisible(false)
        viewBinding.root.setOnClickListener(null)
        attachment.fileUrl?.let { url ->
            val uri: Uri? = Uri.parse(url)
            uri?.let {
                // lastPathSegment is null for a URL with no path, which leaves the title blank.
                viewBinding.title.text = it.lastPathSegment
                viewBinding.subtitle.setVisible(false)
                viewBinding.root.setOnClickListener {
                    onItemClick(url)
                }
            }
        }
    }

    private fun onItemClick(url: String) {
        // Image URLs go to onPictureClick only when a listener exists. Any other URL falls through
        // to onFileClick, and that call does nothing when listener is null.
        if (isFileType(url,FileTypes.IMAGE) && listener != null) {
            listener.onPictureClick(url)
            return
        }
        listener?.onFileClick(url)
    }

    override fun initializeViewBinding(view: View): ItemFileBinding {
        return ItemFileBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_file
}
