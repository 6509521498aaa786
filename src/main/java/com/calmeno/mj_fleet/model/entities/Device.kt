package com.calmeno.mj_fleet.model.entities

import android.os.Build

import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.OS

/**
 * A device registered for the user.
 *
 * @param [pushKey] The push instance Id, used by the push service.
 * @param [name] Name of the device.
 * @param [os] Device's operating system.
 * @param [systemVersion] The operating system version.
 * @param [appVersion] The application version for the specified platform.
 */
data class Device(
    @SerializedName("push_key") val pushKey: String,
    var name: String = Build.MODEL,
    var os: OS = OS.ANDROID,
    @SerializedName("os_version") var systemVersion: String = Build.VERSION.SDK_INT.toString(),
    @SerializedName("app_version") var appVersion: String? = "0.0.0.21"
)
