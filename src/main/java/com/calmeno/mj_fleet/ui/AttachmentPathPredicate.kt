/*
 * Matches attachments whose URL contains the path; null URLs never match.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Attachment

@Suppress("FunctionName")
fun AttachmentPathPredicate(path: String): (Attachment) -> Boolean =
    { attachment -> attachment.fileUrl?.contains(path) ?: false }
