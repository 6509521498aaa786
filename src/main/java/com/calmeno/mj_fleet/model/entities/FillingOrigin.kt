/*
 * Enumerates where a filling came from; Gson maps each constant to its snake_case SerializedName,
 * and each carries a readable label.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class FillingOrigin(private val value: String? = null) {
    @SerializedName("marche")
    STEP("Marche"),

    @SerializedName("poubelles_a_proximite")
    TRASH_PROXIMITY("Poubelles à proximité"),

    @SerializedName("terre")
    SOIL("Terre"),

    @SerializedName("arbres_feuilles")
    TREES_LEAVES("Arbres / Feuilles"),

    @SerializedName("point_bas")
    LOWER_POINT("Point bas"),

    @SerializedName("ecole")
    SCHOOL("École"),

    @SerializedName("commerce")
    SHOP("Commerce"),

    @SerializedName("sable")
    SAND("Sable"),

    @SerializedName("aucune")
    NONE("Aucune"),

    @SerializedName("autre")
    OTHER("Autre"),
}
