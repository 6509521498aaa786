/*
 * Matches attachments whose file URL equals the given path exactly.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Attachment

@Suppress("FunctionName")
fun AttachmentUrlPredicate(path: String): (Attachment) -> Boolean =
    { attachment -> attachment.fileUrl == path }
