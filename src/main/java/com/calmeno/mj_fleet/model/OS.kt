package com.calmeno.mj_fleet.model

import com.google.gson.annotations.SerializedName

/**
 * Operating system of a registered device.
 */
enum class OS {
    @SerializedName("android")
    ANDROID
}
