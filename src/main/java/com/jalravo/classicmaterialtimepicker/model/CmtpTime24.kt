package com.jalravo.classicmaterialtimepicker.model

import java.io.Serializable

/** A time of day on the 24-hour clock, as the picker returns it. */
data class CmtpTime24(val hour: Int, val minute: Int) : Serializable {
    init {
        require(hour in 0..23) { "hour must be in 0..23: $hour" }
        require(minute in 0..59) { "minute must be in 0..59: $minute" }
    }
}
