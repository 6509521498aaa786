package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Checkpoint
import com.calmeno.mj_fleet.model.entities.CheckpointCategory
import com.calmeno.mj_fleet.model.entities.Checkpoints
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import java.io.File

/**
 * Compresses each picked image and attaches it to the report's first checkpoint,
 * which then becomes the report's only checkpoint.
 */
internal suspend fun ReportActivity.attachCompressedImages(selectedImages: List<String>) {
    // Uses the first checkpoint, or a new default-category one when the list is null or empty.
    val checkpoint = report.checkpoints?.let {
        it.getOrNull(0)
    } ?: Checkpoint(category = CheckpointCategory.default)
    selectedImages.forEach {
        val image = Compressor.compress(this, File(it)) {
            // Each image is limited to a width of 1280 at quality 75.
            default(width = 1280, quality = 75)
        }
        checkpoint.attachments.add(Attachment(0, 0, image.absolutePath))
    }
    // Clearing and re-adding leaves only this checkpoint, which now holds every new attachment; a
    // report without a list gets one.
    if (report.checkpoints == null) report.checkpoints = Checkpoints()
    report.checkpoints?.clear()
    report.checkpoints?.add(checkpoint)
    onDataChanged()
}
