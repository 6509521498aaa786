/*
 * Compresses a chosen image and swaps it into the place's attachments. It then rebuilds the
 * picture URI list from the image attachments, clears the upload flag, refreshes the menu and
 * signals a data change.
 */
package com.calmeno.mj_fleet.ui

import android.net.Uri
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.isFileType
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import java.io.File

suspend fun PlaceActivity.uploadPicture(path: String) {
    val compressedImageFile = Compressor.compress(this, File(path)) {
        default(width = 1280, quality = 75)
    }
    val picturePath = compressedImageFile.absolutePath
    // Only an attachment whose URL exactly equals the uncompressed path is removed; if none
    // matches, the compressed file is simply appended.
    place.attachments.removeIf(AttachmentUrlPredicate(path))
    place.attachments.add(Attachment(0L, 0L, picturePath)) // replace and not add
    pictures.value?.clear()
    place.attachments
        .filter { it.fileUrl?.isFileType(FileTypes.IMAGE) == true }
        .forEach { pictures.value?.add(Uri.parse(it.fileUrl)) }
    uploadInProgress = false
    invalidateOptionsMenu()
    callOnDataChanged()
}
