/*
 * Predicate matching attachments whose file URL contains the given path; a null URL never matches.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Attachment

class AttachmentPathMatcher(private val path: String) : (Attachment) -> Boolean {
    override fun invoke(it: Attachment): Boolean {
        return it.fileUrl?.contains(path) == true
    }
}
