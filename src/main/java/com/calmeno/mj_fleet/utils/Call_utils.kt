package com.calmeno.mj_fleet.utils

import android.app.Activity
import android.content.Context
import android.location.Geocoder
import android.net.Uri
import android.view.View
import com.google.android.gms.maps.model.LatLng
import java.util.Date

/*
 * The helpers of this package in the other call form the code uses: a receiver helper called with
 * its receiver as first argument, e.g. log("text", TAG) for "text".log(TAG), and a plain helper
 * called on its first argument, e.g. 8.toPx() for toPx(8). Each one hands on to the helper it
 * names.
 */

fun log(message: String?, tag: String): Int = message.toString().log(tag)

fun info(message: String?, tag: String): Int = message.toString().info(tag)

fun verbose(message: String?, tag: String): Int = message.toString().verbose(tag)

fun warn(message: String?, tag: String): Int = message.toString().warn(tag)

fun error(message: String?, tag: String): Int = message.toString().error(tag)

/**
 * Logs an error under tag, e.g. logError("JSON", "Error: boom").
 */
fun logError(tag: String, message: String?): Int = message.toString().error(tag)

fun asAuthHeader(token: String): String = token.asAuthHeader()

fun isNotNullOrBlank(text: String?): Boolean = text.isNotNullOrBlank()

@get:JvmName("isNotNullOrBlankValue")
val String?.isNotNullOrBlank: Boolean get() = isNotNullOrBlank()

fun <T> isNotNull(value: T): Boolean = value.isNotNull

fun <T> isNull(value: T): Boolean = value.isNull

fun <T> isNotNullOrEmpty(collection: Collection<T>?): Boolean = collection.isNotNullOrEmpty()

fun isSameDay(date: Date?, other: Date?): Boolean = date.isSameDay(other)

fun isInPeriod(date: Date?, startDate: Date?, endDate: Date?): Boolean = date.isInPeriod(startDate, endDate)

fun crop(uri: Uri, activity: Activity) = uri.crop(activity)

fun setVisible(view: View?, isVisible: Boolean) = view.setVisible(isVisible)

/**
 * VISIBLE when true, GONE when false, as setVisible.
 */
var View?.visible: Boolean
    @JvmName("isVisibleView") get() = this?.visibility == View.VISIBLE
    @JvmName("setVisibleView") set(value) = setVisible(value)

fun hideKeyboard(activity: Activity) = KeyboardUtils.hideKeyboard(activity)

fun addressFromLatLng(geocoder: Geocoder, latLng: LatLng, fallback: String?): String? =
    geocoder.addressFromLatLng(latLng, fallback)

@get:JvmName("capitalizedText")
val String?.capitalized: String? get() = getCapitalized(this)

@get:JvmName("lowercasedText")
val String?.lowercased: String? get() = getLowercased(this)

@JvmName("capitalizedOf")
fun String?.getCapitalized(): String? = getCapitalized(this)

@JvmName("lowercasedOf")
fun String?.getLowercased(): String? = getLowercased(this)

fun String?.isFileType(type: FileTypes): Boolean = isFileType(this, type)

fun Int.toPx(): Int = toPx(this)

fun <T : Comparable<T>> T?.isGreaterThan(value: T): Boolean = isGreaterThan(this, value)

fun <T : Comparable<T>> T?.isGreaterOrEqual(value: T): Boolean = isGreaterOrEqual(this, value)

fun Float.printDistance(): String = printDistance(this)

fun Context.getCountryISOCode(): String = getCountryISOCode(this)

fun String?.phoneNumber(iso: String = "FR"): String? = phoneNumber(this, iso)

fun String?.isPhoneNumber(iso: String): Boolean = isPhoneNumber(this, iso)
