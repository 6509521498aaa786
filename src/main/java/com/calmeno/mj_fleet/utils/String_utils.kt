/*
 * Top-level helpers for casing text, logging strings, maps and serializable objects, checking file
 * types and phone numbers, and loading images with Glide. isPhoneNumber first normalises its input
 * through phoneNumber and then applies the platform's global-number check. The logging extensions
 * hand back Log's int result, while the map and object loggers turn the value into JSON with Gson
 * and print it indented.
 */
package com.calmeno.mj_fleet.utils

import android.graphics.drawable.Drawable
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import java.io.Serializable
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Only the first character changes, and only when it is lowercase, so "hello" becomes "Hello" and
 * "Hello" stays as it is. An empty string is returned unchanged, and null gives null.
 */
fun getCapitalized(text: String?): String? {
    return text?.let { str ->
        if (str.isNotEmpty()) {
            val first = str[0]
            (if (first.isLowerCase()) {
                first.titlecase(Locale.getDefault())
            } else {
                first.toString()
            }) + str.substring(1)
        } else {
            str
        }
    }
}

fun getLowercased(text: String?): String? {
    return text?.lowercase(Locale.getDefault())
}

fun String.error(tag: String): Int {
    return Log.e(tag, this)
}

fun String.info(tag: String): Int {
    return Log.i(tag, this)
}

fun isFileType(fileName: String?, type: FileTypes): Boolean {
    return fileName?.let {
        // A path starting with "/document/image:" counts as an image whatever its extension; every
        // other case is decided by FileTypes.isFileType.
        if (type == FileTypes.IMAGE && it.startsWith("/document/image:")) {
            true
        } else {
            type.isFileType(it)
        }
    } ?: false
}

fun String?.isNotNullOrBlank(): Boolean {
    return this != null && this.isNotBlank()
}

fun isPhoneNumber(phoneNumber: String?, iso: String): Boolean {
    return PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber(phoneNumber, iso))
}

/**
 * The callback gets false for a null or empty URL, a null view or a failed load, and true once the
 * drawable is ready.
 */
fun loadImageUrlIn(imageUrl: String?, imageView: ImageView?, callback: (Boolean) -> Unit) {
    if (imageUrl.isNullOrEmpty()) {
        callback(false)
        return
    }
    // The elvis return stops the call before Glide runs when there is no view to supply a context.
    Glide.with(imageView?.context ?: return callback(false))
        .load(imageUrl)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                callback(false)
                // Returning false from either listener method lets Glide go on to update the
                // target itself.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                callback(true)
                return false
            }
        })
        .into(imageView)
}

fun Thread.log(tag: String) {
    // Each stack frame is logged as its own debug line under the given tag.
    stackTrace.forEach { Log.d(tag, "$it") }
}

/**
 * Numbers already starting with "+" are returned as they are. Others are converted to E.164 for
 * the region iso, so "0612345678" with "FR" becomes "+33612345678". If conversion returns null,
 * the raw input is kept.
 */
fun phoneNumber(phoneNumber: String?, iso: String = "FR"): String? {
    return if (phoneNumber?.startsWith("+") == true) phoneNumber else {
        phoneNumber?.let { PhoneNumberUtils.formatNumberToE164(it, iso) ?: it }
    }
}

fun String.verbose(tag: String): Int {
    return Log.v(tag, this)
}

fun String.warn(tag: String): Int {
    return Log.w(tag, this)
}

fun String.log(tag: String): Int {
    return Log.d(tag, this)
}

fun <K, V> Map<K, V>.log(tag: String) {
    val json = try { Gson().toJson(this, Map::class.java) } catch (e: Exception) {
        "Error: ${e.message}".error("JSON")
        null
    }
    // The JSON is parsed again into a JSONObject only so it can be printed with a four-space
    // indent.
    Log.d(tag, JSONObject(json).toString(4))
}

@Throws(JSONException::class)
fun Serializable.log(tag: String) {
    val json = try { Gson().toJson(this, Serializable::class.java) } catch (e: Exception) {
        "Error: ${e.message}".error("JSON")
        null
    }
    Log.d(tag, JSONObject(json).toString(4))
}
