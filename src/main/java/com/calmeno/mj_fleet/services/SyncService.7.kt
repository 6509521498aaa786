package com.calmeno.mj_fleet.services

import androidx.lifecycle.LifecycleOwner
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.MarkerLogL4Key
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.verbose

class SyncService : LifecycleOwner {

    companion object {
        val TAG: String by TAGDelegate
    }

    /** Uploads emptying ticket of report so it can be saved and get an id
     * @param assignment {Assignment} The assignment whose report holds the emptying ticket */
    private suspend fun uploadEmptyingTicketForReport(assignment: Assignment) : Boolean {
        // The assignment must have a report, or this throws.
        val report = assignment.report!!.also { report ->
            // If no emptying ticket then end process
            val emptyingTicket = report.emptyingTicket
            // Returns false only when the report has no emptying ticket. All other early exits
            // return true.
            if (emptyingTicket == null) {
                info("End saving signature", TAG)
                return false
            }

            var attachmentSaved = true
            info("Saving emptying ticket", TAG)

            // If emptying ticket not created locally then end the process
            val emptyingTicketFileUrl = emptyingTicket.fileUrl
            if (emptyingTicketFileUrl == null) {
                info("End saving signature", TAG)
                return attachmentSaved
            }

            // If the file url is not a local path then end the process
            if (!emptyingTicketFileUrl.contains("file:/")
                && !emptyingTicketFileUrl.contains("/")) {
                info("End saving signature", TAG)
                return attachmentSaved
            }

            verbose("Uploading attachments for emptying ticket", TAG)
            val attachment = mViewModel.addReportAttachmentSync(assignment, emptyingTicket.fileUrl!!)
            // The report now points at the uploaded attachment, and its file url is replaced by
            // the one the upload returned.
            report.emptyingTicketId = attachment.id
            report.emptyingTicket!!.fileUrl = attachment.fileUrl
        }

        info("End saving signature", TAG)
        return true
    }

    /** Search the provided map for marker log attachments and upload them to the server
     *
     * @param map {HashMap<String, Any>} The map to search */
    private suspend fun uploadMarkerLogAttachment(map: MutableMap<String, Any?>?) {
        if (map == null) return
        // Check the 2 possible type of files
        val attachmentTypes = listOf(MarkerLogL4Key.PhotoIds.key, MarkerLogL4Key.AudioIds.key)
        for (key in attachmentTypes) {
            // Transform possible map into an attachments
            val attachments = Attachments.anyToAttachments(map[key])
            // If any file found upload the file to the server and set the id
            if (attachments.size > 0){
                val (uploadedFiles, _) = mViewModel.uploadAttachments(
                    attachments, "Agency",
                    mViewModel.selectedAgency.id)
                // The attachment list under this key is replaced by an array of the uploaded ids.
                // A key with no attachments is left untouched.
                map[key] = uploadedFiles.map { it.id }.toTypedArray()
            }
        }
    }

    /** Search the provided map for marker logs attachments to execute the upload
     *
     * @param map {HashMap<String, Any>} The map to search */
    private suspend fun uploadMarkerLogAttachments(map: MutableMap<String, Any?>) {
        for ((_, value) in map) {
            if (value is MutableMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val map = value as MutableMap<String, Any?>
                val hasAttachments = map.containsKey(MarkerLogL4Key.PhotoIds.key)
                        || map.containsKey(MarkerLogL4Key.AudioIds.key)
                // A map holding photo or audio ids is handled as a leaf and not searched deeper.
                // These keys win over "etiquette_id" when a map has both.
                if (hasAttachments) {
                    uploadMarkerLogAttachment(map)
                    continue
                }
                if (map.containsKey("etiquette_id")) {
                    uploadMarkerLogEtiquetteAttachment(map)
                    continue
                }

                // If the value is a map then search for marker log attachments
                uploadMarkerLogAttachments(map)
            }
            // Only map items in a list are searched; other items are skipped.
            if (value is List<*>) {
                for (subValue in value) {
                    // If the value is a map then search for marker log attachments
                    if (subValue is MutableMap<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        val map = subValue as MutableMap<String, Any?>
                        uploadMarkerLogAttachments(map)
                    }
                }
            }
        }
    }

    /** Uploads the etiquette file held in the map and replaces it with the id of the uploaded attachment
     *
     * @param map {HashMap<String, Any>} The map holding the etiquette */
    private suspend fun uploadMarkerLogEtiquetteAttachment(map: MutableMap<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        val etiquetteIdMap = map["etiquette_id"] as MutableMap<String, Any?>
        // Only the file url is set here; the id to keep comes from the upload result.
        val attachment = Attachment(0)
        attachment.fileUrl = etiquetteIdMap["file_url"] as? String
        val (uploadedFiles, _) = mViewModel.uploadAttachment(attachment, "Agency", mViewModel.selectedAgency.id)
        // The nested etiquette map is replaced by the id of the first uploaded file.
        map["etiquette_id"] = uploadedFiles[0].id
    }
}
