/*
 * Downloads a URL over OkHttp into a content URI and reports progress as an RxJava Observable of
 * percentages. Each subscription checks the URL and opens the destination stream on the
 * subscribing thread. It then runs the blocking HTTP call and the copy on an IO coroutine. So
 * onNext, onCompleted and onError arrive on that background thread. A single client, which logs
 * each request at BASIC level, is shared by every download of this instance.
 */
package com.calmeno.mj_fleet.utils

import android.content.Context
import android.net.Uri
import java.io.IOException
import java.security.InvalidParameterException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import rx.Observable

@Suppress("TooGenericExceptionThrown")
class Downloader {

    private val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    // get an instance of okhttp3 client
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(loggingInterceptor).build()

    /**
     * Start download of a file
     * @param context
     * @param url  the URL of the file
     * @param target the URI of the destination file
     * @return an observable emitting the download progress in percent
     */
    fun download(
        context: Context,
        url: String,
        target: Uri
    ): Observable<Int> {
        // create runs this block once per subscriber, so each subscribe starts a separate download
        // into the same target.
        return rx.Observable.create<Int> { subscriber ->
            if (url.isBlank()) {
                subscriber.onError(InvalidParameterException("Empty url"))
            } else {
                log("Downloading $url", TAG)

                // The destination is opened before the coroutine starts, so a bad target URI fails
                // on the subscribing thread.
                val outputStream = context.contentResolver.openOutputStream(target)
                if (outputStream != null) {
                    // The IO dispatcher keeps the blocking execute() and the stream reads off the
                    // caller's thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        // make a new request to download file
                        val request: Request =
                            Request.Builder().url(url).build()

                        // Network failures close the destination and end the stream with the
                        // IOException; nothing else is emitted.
                        val response: Response = try {
                            okHttpClient.newCall(request).execute()
                        } catch (e: IOException) {
                            warn("Error: ${e.message}", TAG)
                            outputStream.close()
                            subscriber.onError(e)
                            return@launch
                        }

                        val responseBody = response.body
                        // Only a 2xx status with a body is copied; any other response errors with
                        // "Http request failed".
                        val showTry = response.code >= 200 && response.code < 300 && responseBody != null
                        if (showTry) {
                            try {
                                // contentLength is -1 when the server sends no length, which turns
                                // off progress below.
                                val totalBytes: Long = responseBody!!.contentLength()
                                val dis = responseBody!!.byteStream()

                                // use closes the destination even when a read or write throws,
                                // before the catch reports the error.
                                outputStream.use { os ->
                                    val buf = ByteArray(8192)
                                    var transferredBytes = 0L

                                    var c = dis.read(buf)
                                    while (c >= 0) {
                                        os.write(buf, 0, c)
                                        transferredBytes += c.toLong().toInt()
                                        c = dis.read(buf)
                                        if (totalBytes > 0) {
                                            // Integer percent: with 8192 bytes done of 20000,
                                            // 819200 / 20000 gives 40.
                                            subscriber.onNext((transferredBytes * 100 / totalBytes).toInt())
                                        }
                                    }

                                    dis.close()
                                    os.close()
                                }
                                subscriber.onCompleted()
                            } catch (e: Exception) {
                                warn("Error: ${e.message}", TAG)
                                subscriber.onError(e)
                            }
                        } else {
                            subscriber.onError(IllegalStateException("Http request failed"))
                        }
                    }
                }
            }
        }
    }

    companion object {
        val TAG: String by lazy { "Downloader" }
    }
}
