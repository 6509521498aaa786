package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kind of a note left on a marker or a place: an observation or a danger.
 */
@Keep
enum class NoteType {
    @SerializedName("observation")
    OBSERVATION,

    @SerializedName("danger")
    DANGER
}
