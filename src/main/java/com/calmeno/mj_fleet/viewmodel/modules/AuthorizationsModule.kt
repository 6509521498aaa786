/*
 * Supplies a default routine that downloads the attachment files of a set of authorizations into
 * the app's external Downloads directory and skips files already on disk. Implementers provide the
 * application context and a Downloader. Each file gets a FileProvider content URI, and the
 * Downloader's progress Observable is subscribed to only for logging. Nothing is returned, so
 * completion and failures show up only in the log.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.model.entities.Authorizations
import com.calmeno.mj_fleet.utils.Downloader
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn
import java.io.File
import rx.Observable
import rx.functions.Action1

interface AuthorizationsModule {
    val application: MJFleetApplication
    val downloader: Downloader

    companion object {
        val TAG: String by lazy { AuthorizationsModule::class.java.simpleName }
    }


    fun fetchAuthorizations(authorizations: Authorizations?) {
        authorizations?.forEach {
            val attachments = it.attachments

            for (attachment in attachments) {
                val fileUrl = attachment.fileUrl ?: continue
                val uri = Uri.parse(fileUrl)

                // The local name is the URL's last path segment, so a URL ending in /docs/a.pdf
                // gives a.pdf. A URL with no path gives null, and that attachment is skipped.
                val fileName = uri?.lastPathSegment

                if (fileName != null) {
                    val expression = "$fileUrl -> $fileName"
                    log(expression, TAG)
                    val filesUri = application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

                    val localFile = File(filesUri, fileName)
                    // The check uses only the file name, so two URLs ending in the same segment
                    // map to one local file, and only the first one found missing is downloaded.
                    if (!localFile.exists()) {
                        val authority = "com.mj_fleet.positif.provider"
                        val localUri = FileProvider.getUriForFile(
                                application,
                                authority,
                                localFile)

                        val progNext: (Int) -> Unit = { prog ->
                            verbose("Download $fileName progress: ${prog}%", TAG)
                        }
                        val download: Observable<Int> = downloader.download(application, fileUrl, localUri)
                        val next: Action1<Int> = Action1 { progNext(it) }
                        // Subscribing starts the download. Progress, errors and completion are
                        // only logged, and the returned subscription is not kept.
                        download.subscribe(
                                next,
                                { e ->
                                    warn("Error: ${e.message}", TAG)
                                },
                                {
                                    info("Download of $fileName complete", TAG)
                                }
                        )
                    } else {
                        info("$fileName exists", TAG)
                    }
                }
            }
        }
    }
}
