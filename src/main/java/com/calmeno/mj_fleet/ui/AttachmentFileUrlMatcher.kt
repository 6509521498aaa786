/*
 * Predicate that is true when an attachment's file URL ends with the given path; an attachment
 * with no URL never matches.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Attachment

class AttachmentFileUrlMatcher(private val path: String) : (Attachment) -> Boolean {
    override fun invoke(att: Attachment) = att.fileUrl?.endsWith(path) ?: false
}
