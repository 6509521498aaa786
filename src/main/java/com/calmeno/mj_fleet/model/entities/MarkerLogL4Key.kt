/*
 * Names the field keys of a marker log entry, each with a label and a unit that defaults to empty.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

enum class MarkerLogL4Key(
    val key: String,
    val label: String,
    val unit: String = ""
) {
    @SerializedName("point_controle")
    PointControle("point_controle", ""),
    @SerializedName("etat")
    Etat("etat", ""),
    @SerializedName("commentaire")
    Comment("commentaire", ""),
    /**
     * Only the media keys carry a label.
     */
    @SerializedName("photo_ids")
    PhotoIds("photo_ids", "Photo(s)"),
    @SerializedName("audio_ids")
    AudioIds("audio_ids", "Audio(s)");

}
