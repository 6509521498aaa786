/*
 * Attachments is a serializable mutable list of Attachment values, built from loosely typed data
 * and turned back into plain maps. The companion converts between this list and untyped values:
 * lists of maps or numbers come in, and maps keyed "id" and "fileUrl" go out. Instance helpers
 * split the list by whether fileUrl has an image type, check for path-like URLs and pull out the
 * ids.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import java.io.Serializable

@Keep
class Attachments() : MutableList<Attachment> by mutableListOf(),Serializable {
    constructor(photoAttachments: List<Attachment>) : this() {
        addAll(photoAttachments)
    }

    companion object{
        /**
         * Anything that is not a List gives an empty result. In a map item, "id" must already be a
         * Long or it becomes 0, and the URL is read from "file_url". Any other item is cast to
         * Double, so 42.0 gives id 42 with fileUrl "42".
         */
        fun anyToAttachments(any: Any?): Attachments {
            val fileUrls = Attachments()

            if (any is List<*>) {
                for (item in any) {
                    when (item) {
                        is Map<*, *> -> {
                            val fileUrl = Attachment(item["id"] as? Long ?: 0L).apply {
                                this.fileUrl = item["file_url"] as? String
                            }
                            fileUrls.add(fileUrl)
                        }
                        else -> {
                            val id = (item as Double).toLong()
                            val fileUrl = Attachment(id).apply {
                                this.fileUrl = id.toString()
                            }
                            fileUrls.add(fileUrl)
                        }
                    }
                }
            }

            return fileUrls
        }
        /**
         * Unlike the list version, this reads the URL from the "fileUrl" key, which matches what
         * attachmentToAny writes.
         */
        fun anyToAttachment(any: Any?): Attachment? {
            when (any) {
                null -> return null
                is MutableMap<*, *> -> {
                    return Attachment(any["id"] as? Long ?: 0L).apply {
                        fileUrl = any["fileUrl"] as? String
                    }
                }
                else -> {
                    val id = (any as Double).toLong()
                    return Attachment(id).apply {
                        fileUrl = id.toString()
                    }
                }
            }
        }

        fun attachmentsToAny(attachments: Attachments): List<Map<String, Any?>> {
            return attachments.map {
                mapOf("id" to it.id, "fileUrl" to it.fileUrl)
            }
        }

        fun attachmentToAny(attachment: Attachment): Map<String, Any?> {
            return mapOf("id" to attachment.id, "fileUrl" to attachment.fileUrl)
        }
        /**
         * Gives the first element's id, or 0 when the list is null or empty.
         */
        fun attachmentsToLong(attachments: Attachments): Long {
            return if (attachments.isNotNullOrEmpty()){
                attachments[0].id
            }     else  0L
        }
    }
    /**
     * An element with a null fileUrl makes the safe call yield null, which is neither false nor
     * true. Such an element therefore lands in neither this list nor filterPhoto's.
     */
    fun filterAudio(): Attachments {
        val audioList = Attachments()
        for (element in this) {
            if (element.fileUrl?.isFileType(FileTypes.IMAGE) == false)
                audioList.add(element)
        }
        return audioList
    }

    fun filterPhoto(): Attachments {
        val photoList = Attachments()
        for (element in this) {
            if (element.fileUrl?.isFileType(FileTypes.IMAGE) == true)
                photoList.add(element)
        }
        return photoList
    }

    /**
     * True once any fileUrl contains a slash, as file: URIs and paths do. An id-only URL such as
     * "42" has none.
     */
    val hasLocalFiles: Boolean get() {
        this.forEach {
            if(it.fileUrl?.contains("file:/") == true||it.fileUrl?.contains("/") == true){
                return true
            }
        }
        return false
    }
    fun toAttachmentsIds(): AttachmentIds {
        val ids = AttachmentIds()
        this.forEach {
            ids.add(it.id)
        }
        return ids
    }

    override fun toString(): String {
        return buildString {
            append("[")
            this@Attachments.forEach() {
                append(it.toString())
                if (this@Attachments.last() != it) {
                    append(",")
                }
            }
            append("]")
        }
    }

}
