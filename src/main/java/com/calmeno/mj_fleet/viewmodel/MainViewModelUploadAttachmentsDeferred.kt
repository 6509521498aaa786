/*
 * Uploads each pending local attachment to the server for one target and collects the results. An
 * attachment with id 0 is sent as a multipart part through apiInterface.addAttachment using the
 * current user's access token. The attachment the server returns is appended to res, and the
 * shared uploaded counter is incremented. Attachments with a non-zero id are appended to res as
 * they are, so res keeps the input order of every attachment that is kept. Each upload runs with
 * execute(), so the calling thread waits for each request in turn.
 */
package com.calmeno.mj_fleet.viewmodel

import android.net.Uri

import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn

import java.io.File

import kotlin.jvm.internal.Ref

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

internal fun MainViewModel.uploadAttachmentsDeferred(
    attachments: Attachments?,
    res: Attachments,
    targetType: String,
    targetId: Long,
    category: String,
    uploaded: Ref.IntRef
) {
    // A null list does nothing and leaves res and uploaded unchanged.
    attachments?.forEach { attachment ->
        // For every attachment
        if (attachment.id == 0L) {
            // An id of 0 means the attachment has not been uploaded yet
            val token = user.value?.token?.accessToken
            // With no access token, a pending attachment is neither uploaded nor added to res.
            if (token != null) {
                attachment.fileUrl?.let { fileUrl ->
                    if (fileUrl.startsWith("file:/") || fileUrl.startsWith("/")) {
                        // Create body
                        val file = if (fileUrl.startsWith("file:")) {
                            File(Uri.parse(fileUrl).path ?: fileUrl)
                        } else {
                            File(fileUrl)
                        }
                        val requestBody: RequestBody =
                            file.asRequestBody(
                                "multipart/form-data".toMediaTypeOrNull()
                            )
                        val fileBody: MultipartBody.Part =
                            MultipartBody.Part.createFormData(
                                "attachment[file]",
                                file.name,
                                requestBody
                            )

                        // Send the attachment
                        val call = apiInterface.addAttachment(
                            asAuthHeader(token), targetType, targetId, category, fileBody
                        )

                        try {
                            // A Retrofit response that is not successful has a null body, so
                            // nothing is added and the counter stays the same.
                            call.execute().body()?.let {
                                res.add(it)
                                uploaded.element++

                                // Recorded audio files are deleted once they have been uploaded
                                if (fileUrl.startsWith("rec_")) {
                                    log("Audio file should be deleted: $fileUrl", MainViewModel.TAG)
                                    file.delete()
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception, including an I/O error from execute, is logged and
                            // skips only this attachment; the loop goes on with the rest.
                            warn("Error: ${e.message}", MainViewModel.TAG)
                        }
                    } else {
                        warn("File is not local: $fileUrl", MainViewModel.TAG)
                    }
                } ?: warn("Error: attachment does not have url", MainViewModel.TAG)
            }
        } else {
            // The attachment is already created on the server
            res.add(attachment)
        }
    }
}
