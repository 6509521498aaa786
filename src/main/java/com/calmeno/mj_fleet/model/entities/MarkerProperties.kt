/*
 * Holds the attributes of a map marker as Gson reads and writes them from JSON. On output each
 * renamed field is written under its first key, mostly a French one; on input that key or its
 * listed alternate is accepted. Fields without an annotation use their property name as the key. A
 * key missing from the input keeps the constructor default: 0 for counts, false for flags and null
 * for the rest.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MarkerProperties(
    @SerializedName(value = "acces", alternate = ["access"])
    var access: String? = null,
    var bypass: Boolean = false,
    @SerializedName(value = "nature_reseau", alternate = ["network"])
    var network: MarkerNetwork? = null,
    @SerializedName(value = "cubage")
    var cubage: Double? = null,
    @SerializedName(value = "nombre_tubes_plaques")
    var nombreTubesPlaques: Int = 0,
    @SerializedName(value = "longueur_tubes")
    var longueurTubes: Double? = null,
    @SerializedName(value = "panier", alternate = ["basket"])
    var basket: Boolean = false,
    @SerializedName(value = "profondeur", alternate = ["depth"])
    var depth: Double? = null,
    @SerializedName(value = "puissance", alternate = ["power"])
    var power: Double? = null,
    @SerializedName(value = "hauteur", alternate = ["height"])
    var height: Double? = null,
    @SerializedName(value = "longueur", alternate = ["length"])
    var length: Double? = null,
    @SerializedName(value = "largeur", alternate = ["width"])
    var width: Double? = null,
    @SerializedName(value = "surface", alternate = ["area"])
    var area: Double? = null,
    var debit: Double? = null,
    var volume: Double? = null,
    @SerializedName(value = "clapet", alternate = ["valve"])
    var valve: Boolean = false,
    var position: MarkerPosition? = null,
    @SerializedName(value = "diametre", alternate = ["diameter"])
    var diameter: Double? = null,
    var distance: Double? = null,
    @SerializedName(value = "attachment_ids")
    var attachmentsIds: AttachmentIds? = null,
    @SerializedName(value = "nombre_plateaux", alternate = ["features_count"])
    var platesCount: Int = 0,
    @SerializedName(value = "type")
    var type: String? = null,
    var assembleur: AssembleurProperties? = null,
    var alternateur: AlternateurProperties? = null,
    var moteur: MoteurProperties? = null
) : Serializable
