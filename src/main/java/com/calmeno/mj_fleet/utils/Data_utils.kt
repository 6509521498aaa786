/*
 * Extension helpers that turn assignment, marker, place, campaign and schedule entities into
 * display text and distances, plus small Android helpers for cropping images, storing lists in
 * preferences, toggling views and reading the network country. The distance helpers share one
 * pattern: when both coordinates are set they build a Location and measure from the caller's
 * position, otherwise they return null. Address text flows from findAddress to asAddress, which
 * asks the Geocoder and falls back to the "lat/lng" text from printAddress. Times and dates are
 * formatted through getString from the date utilities.
 */
package com.calmeno.mj_fleet.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.DateMode
import com.calmeno.mj_fleet.model.TimeMode
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.Schedule

import com.calmeno.mj_fleet.utils.StringFormatter

import java.util.Locale

/**
 * Declared on any type, nullable included, so it can be read on a null receiver.
 */
val <T> T.isNotNull: Boolean
    get() = (this != null)
val <T> T.isNull: Boolean
    get() = (this == null)

fun Uri.crop(activity: Activity) {
    CropImage.activity(this)
        .setOutputCompressQuality(75)
        .setActivityMenuIconColor(ContextCompat.getColor(activity,R.color.secondaryDarkColor))
        .setMultiTouchEnabled(true)
        .setGuidelines(CropImageView.Guidelines.ON)
        .start(activity)
}

/**
 * Prefers the stored address, then "latitude/longitude" text, and returns null only when neither
 * is available.
 */
fun Assignment.printAddress() : String? {
    if(this.address.isNotNull)
        return this.address.toString()

    if(this.latitude.isNotNull && this.longitude.isNotNull)
        return "${this.latitude}/${this.longitude}"

    return null
}

/**
 * Gives the straight-line distance in metres from the given position, or null when the position or
 * either coordinate is missing.
 */
fun Assignment.distanceFrom(coordinates: Location?) : Float? {
    coordinates?.let {
        if(this.latitude.isNotNull && this.longitude.isNotNull) {
            val location = Location("")
            location.latitude = this.latitude!!
            location.longitude = this.longitude!!
            return it.distanceTo(location)
        }
    }
    return null
}

fun Marker.distanceFrom(coordinates: Location?) : Float? {
    coordinates?.let {
        if(this.latitude.isNotNull && this.longitude.isNotNull) {
            val location = Location("")
            location.latitude = this.latitude!!
            location.longitude = this.longitude!!
            return it.distanceTo(location)
        }
    }
    return null
}

fun Place.distanceFrom(coordinates: Location?) : Float? {
    coordinates?.let {
        if(this.latitude.isNotNull && this.longitude.isNotNull) {
            val location = Location("")
            location.latitude = this.latitude!!
            location.longitude = this.longitude!!
            return it.distanceTo(location)
        }
    }
    return null
}

/**
 * A blank address is not shown; the coordinates are geocoded instead with the printAddress text as
 * fallback, and without coordinates the callback gets the printAddress result directly.
 */
fun Assignment.findAddress(geocoder: Geocoder?, callback: ((String?) -> Unit)) {
    if (this.address.isNotNullOrBlank)
        callback.invoke(this.address)
    else {
        this.getLatLng()?.let { latLng ->
            latLng.asAddress(geocoder, printAddress(), callback)
        } ?: callback.invoke(printAddress())
    }
}

/**
 * Blocking lookup: no result returns the fallback, but an exception returns "latitude/longitude"
 * text instead of the fallback.
 */
fun Geocoder.addressFromLatLng(latLng: LatLng, fallback: String?) : String? {
    return try {
        getFromLocation(latLng.latitude, latLng.longitude,1)?.firstOrNull()?.getAddressLine(0) ?: fallback
    } catch (e: Exception) {
        StringFormatter.logError("Error: ",e.message,"Geocoding")
        latLng.latitude.toString().plus("/").plus(latLng.longitude)
    }
}

fun Assignment.printTimePeriod(context: Context) : String {
    // PHASE mode with a phase set shows that phase's label; any other case shows the start time as
    // HH:mm.
    if(timeMode==TimeMode.PHASE) {
        timePhase?.let {
            return context.getString(it.stringRes)
        }
    }
    return minStartedAt?.getString("HH:mm").toString()
}

fun Assignment.printDuration(context: Context) : String? {
    // The millisecond span is cut down to whole hours, so 90 minutes (5,400,000 ms) gives "1h"; a
    // missing end gives "0h" and a missing start is treated as 0.
    return ((this.maxStartedAt?.time?.minus(this.minStartedAt?.time?:0L) ?: 0L)/1000/60/60).toString().plus("h")
}

fun Campaign.printPeriod(context: Context): String {
    return when(dateMode) {
        // RANGE shows both dates through the template, other modes only the lowest start date, and
        // a null result becomes an empty string.
        DateMode.RANGE -> context.getString(R.string.template_campaign_period, lowestStartedAt?.getString("dd/MM/yyyy"),highestStartedAt?.getString("dd/MM/yyyy"))
        else -> lowestStartedAt?.getString("dd/MM/yyyy")
    }?:""
}

fun Campaign.printTimeSlot(context: Context) : String {
    if(timeMode==TimeMode.PHASE) {
        timePhase?.let {
            return context.getString(it.stringRes)
        }
    }
    // A range is shown only when a highest start exists and differs from the lowest one.
    if(highestStartedAt.isNotNull && highestStartedAt!=lowestStartedAt) {
        return "${lowestStartedAt?.getString("HH:mm")} - ${highestStartedAt?.getString("HH:mm")}"
    }
    return lowestStartedAt?.getString("HH:mm")?:""
}

fun Schedule.printTimePeriod(context: Context) : String {
    if(timeMode==TimeMode.PHASE) {
        timePhase?.let {
            return context.getString(it.stringRes)
        }
    }
    // Without an end only the start time is shown; a same-day span shows two times, and a span
    // across days shows day and month instead.
    if(to == null) {
        return from?.getString("HH:mm").toString()
    }
    if (from.isSameDay(to)) {
        return from?.getString("HH:mm").plus(" - ").plus(to?.getString("HH:mm"))
    }
    return from?.getString( "dd MMM").plus(" - ").plus(to?.getString("dd MMM"))
}

fun Schedule.printDuration(context: Context) : String? {
    return ((this.to?.time?.minus(this.from?.time?:0L) ?: 0L)/1000/60/60).toString().plus("h")
}

fun getCountryISOCode(context: Context) : String {
    val phoneManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // The country comes from the mobile network and is upper-cased with the default locale.
    return phoneManager.networkCountryIso.uppercase(Locale.getDefault())
}

fun SharedPreferences.Editor.setList(key: String, list: List<*>) {
    var json : String? = null
    try {
        // If serialisation throws, json stays null and null is stored under the key.
        json = Gson().toJson(list,List::class.java)

    } catch (e : Exception) {
        StringFormatter.logError("Error: ", e.message, "JSON")
    }
    putString(key, json)
}

/**
 * A colour state list holding one colour for every state.
 */
fun colorStateListOf(@ColorInt color: Int): ColorStateList = ColorStateList.valueOf(color)

fun View?.setVisible(isVisible: Boolean) {
    this?.let {
        // Hiding uses GONE, so the view also gives up its layout space; a null view is left alone.
        visibility = when (isVisible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }
}

// Resolves the first address line; on API 33+ the lookup answers asynchronously.
fun LatLng?.asAddress(geocoder: Geocoder?, fallback: String?, callback: (String?) -> Unit) {
    // Without coordinates the fallback is delivered at once.
    if (this == null) {
        callback.invoke(fallback)
        return
    }
    try {
        // A missing geocoder is thrown so the catch below delivers the fallback.
        geocoder ?: throw Exception()
        if (Build.VERSION.SDK_INT >= 33) {
            // Here the callback runs from the geocoder's listener, so it may not have run yet when
            // this function returns.
            geocoder.getFromLocation(this.latitude, this.longitude, 1) { addresses ->
                callback.invoke(addresses.first()?.getAddressLine(0) ?: fallback)
            }
        } else {
            val address: Address? = geocoder.getFromLocation(this.latitude, this.longitude, 1)?.first()
            callback.invoke(address?.getAddressLine(0)?:fallback)
        }
    } catch (e: Exception) {
        // Any failure in the lookup ends in the fallback, so the callback is still invoked.
        callback.invoke(fallback)
    }
}

inline fun <T> Collection<T>?.isNotNullOrEmpty() : Boolean = !this.isNullOrEmpty()
