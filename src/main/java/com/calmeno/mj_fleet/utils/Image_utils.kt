/*
 * Helpers for images behind content URIs: finding a file path, copying Google Photos and cropper
 * images into MediaStore, and rotating and drawing bitmaps. getRealPathForImageUri passes the URI
 * first through handleGooglePhoto and then through handleCropperPhoto. Each of these returns its
 * input unchanged unless the URI matches its provider. On a match it decodes the image and stores
 * a new JPEG, through the pending MediaStore insert on Android Q and later or through insertImage
 * before that. The resulting URI is then looked up in MediaStore for its DATA column.
 */
package com.calmeno.mj_fleet.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.io.IOException
import java.io.InputStream
import java.util.Date

/**
 * Returns the DATA column of the image, or null when no row or column matches; errors while
 * reading a row are logged, not thrown.
 */
fun getRealPathForImageUri(context: Context, uri: Uri): String? {
    var result: String? = null
    var cursor: Cursor? = null

    // Order matters: a Google Photos URI becomes a MediaStore URI first, which the cropper check
    // then leaves as it is.
    val contentUri = uri.handleGooglePhoto(context)
    val newContentUri = contentUri.handleCropperPhoto(context)

    try {
        // MediaStore URIs are queried directly for their DATA column.
        if (newContentUri.toString().contains("content://media/")) {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(newContentUri, proj, null, null, null)
            if (cursor != null) {
                val column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                try {
                    result = cursor.getString(column_index)
                } catch (e: Exception) {
                    warn("Error: ${e.message} with uri: ${newContentUri.path}", "ImageUtils/getRealPathForImageUri")
                }
            }
        } else {
            // Other providers: column 0 of the first row is read as a document id and everything
            // up to the first ':' is dropped, so "image:42" becomes "42", which is then looked up
            // by _ID among external images.
            cursor = context.contentResolver.query(newContentUri, null, null, null, null)
            cursor?.moveToFirst()
            var document_id = cursor?.getString(0)
            document_id?.let {
                if (it.contains(':')) {
                    document_id = it.substring(it.indexOf(":") + 1)
                }
            }
            // Closed here because the variable is reassigned below; the finally only closes the
            // last cursor.
            cursor?.close()
            val doc_id = document_id
            if (doc_id != null) {
                cursor = context.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Media._ID + " = ?", arrayOf(doc_id), null)
                if (cursor != null && cursor.columnCount > 0) {
                    cursor.let {
                        val column_index = it.getColumnIndex(MediaStore.Images.Media.DATA)
                        it.moveToFirst()
                        try {
                            result = it.getString(column_index)
                        } catch (e: Exception) {
                            warn("Error: ${e.message} with uri: ${newContentUri.path}", "ImageUtils/getRealPathForImageUri")
                        }
                    }
                }
            }
        }
    } finally {
        cursor?.close()
    }
    return result
}

/**
 * Matches only URIs of this app's cropper FileProvider. Such images are decoded, rotated 90
 * degrees clockwise and saved as a new MediaStore JPEG whose URI replaces the input. Any failure
 * is logged and the original URI returned.
 */
fun Uri.handleCropperPhoto(context: Context): Uri {
    val contentUri = this
    val authority = context.packageName
    if (contentUri.toString().contains("content://" + authority + ".cropper.fileprovider")) {
        contentUri.authority?.let {
            // Everything seems fine.
        } ?: return contentUri
        var stream: InputStream? = null
        try {
            stream = context.contentResolver.openInputStream(contentUri)
            val bitmap = BitmapFactory.decodeStream(stream)
            val rotatedBitmap = bitmap.rotate(90f)
            // Q and later use the pending insert, older versions insertImage; a null result keeps
            // the original URI.
            val rotatedUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
           		writeToTempImageAndGetPathUri(context, rotatedBitmap) ?: contentUri
        	} else {
            	writeToTempImageAndGetPathUriLegacy(context, rotatedBitmap) ?: contentUri
        	}
            return rotatedUri
        } catch (e: Exception) {
            warn("Error: ${e.message} with uri: ${contentUri.path}", "ImageUtils/handleCropperPhoto")
        } finally {
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: Exception) {
                    warn("Error: ${e.message} with uri: ${contentUri.path}", "ImageUtils/handleCropperPhoto")
                }
            }
        }
    }
    return contentUri
}

/**
 * Copies a Google Photos image, without rotation, into a local MediaStore entry that the path
 * lookup can query; on any failure the original URI is returned.
 */
fun Uri.handleGooglePhoto(context: Context): Uri {
    val contentUri = this
    if (contentUri.toString().contains("content://com.google.android.apps.photos")) {
        contentUri.authority?.let {
            // Everything seems fine.
        } ?: return contentUri
        var stream: InputStream? = null
        try {
            stream = context.contentResolver.openInputStream(contentUri)
            val bitmap = BitmapFactory.decodeStream(stream)
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
           		writeToTempImageAndGetPathUri(context, bitmap!!) ?: contentUri
        	} else {
            	writeToTempImageAndGetPathUriLegacy(context, bitmap!!) ?: contentUri
        	}
        	return uri
        } catch (e: Exception) {
            warn("Error: ${e.message} with uri: ${contentUri.path}", "ImageUtils/handleGooglePhoto")
        } finally {
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: Exception) {
                    warn("Error: ${e.message} with uri: ${contentUri.path}", "ImageUtils/handleGooglePhoto")
                }
            }
        }
    }
    return contentUri
}

/**
 * Draws the drawable (vector or bitmap) into a new bitmap of its intrinsic size; null when the
 * resource is not found.
 */
fun getBitmap(context: Context, @DrawableRes drawableId: Int): Bitmap? {
    val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
    // Drawables with no intrinsic size report -1 and createBitmap rejects sizes below 1, so each
    // side is at least 1 pixel.
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth.coerceAtLeast(1),
        drawable.intrinsicHeight.coerceAtLeast(1),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Returns a new filtered bitmap rotated by the given degrees; at 90 degrees a 400x300 source
 * becomes 300x400.
 */
fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

@Suppress("SwallowedException")
@Throws(IOException::class)
fun writeToTempImageAndGetPathUri(context: Context, inImage: Bitmap): Uri? {
    val fileName = "tmp_${Date().time}.jpg"
    var imageUri: Uri? = null

    val contentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        put(MediaStore.Images.Media.IS_PENDING, 1)
    }

    val resolver = context.applicationContext.contentResolver
    imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

    var values = ContentValues()
    // First, write the actual data for our image
    val outputStream = imageUri?.let { resolver.openOutputStream(it) }

    outputStream?.let { stream ->
        stream.use { os ->
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, os)
        }
    }

    outputStream?.flush()
    outputStream?.close()

    values.clear()
    values.put(MediaStore.Images.Media.IS_PENDING, 0)

    imageUri?.let {
        resolver.update(it, values, null ,null)
    }

    return imageUri
}

@Suppress("SwallowedException")
@Deprecated("For SDK VERSION < Q")
fun writeToTempImageAndGetPathUriLegacy(context: Context, inImage: Bitmap): Uri? {
    val contentResolver = context.contentResolver
    val fileName = "tmp_${Date().time}.jpg"
    // insertImage stores the bitmap and returns its content URI as a string, or null.
    val insertedImagePath: String? = MediaStore.Images.Media.insertImage(contentResolver, inImage, fileName, null)
    try {
        return Uri.parse(insertedImagePath)
    } catch (e: Exception) {
        warn("Error: ${e.message}", "ImageUtils/writeToTempImageAndGetPathUriLegacy")
    }           
    return null
}
