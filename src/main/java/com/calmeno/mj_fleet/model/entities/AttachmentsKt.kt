package com.calmeno.mj_fleet.model.entities

/**
 * A null receiver gives an empty Attachments; otherwise each element is added through
 * cloneAttachment.
 */
fun Attachments?.copy(): Attachments {
    val copy = Attachments()
    this?.forEach {
        copy.add(it.cloneAttachment())
    }
    return copy
}
