/*
 * Observation kinds whose JSON names come from @SerializedName, while toString returns a French
 * display label rather than that JSON name.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * value defaults to null, so an entry declared without a label would fall back to its lowercased
 * constant name.
 */
@Keep enum class ObservationKey(private val value: String? = null) {
   @SerializedName("avant_apres_photo") AVANT_APRES_PHOTO("Photo avant / après"),
   @SerializedName("equipement_absent") EQUIPEMENT_ABSENT("Équipement absent"),
   @SerializedName("equipement_mauvais_etat") EQUIPEMENT_MAUVAIS_ETAT("Équipement en mauvais état"),
   @SerializedName("objet_insolite") OBJET_INSOLITE("Objet insolite"),
   @SerializedName("document_officiel") DOCUMENT_OFFICIEL("Document officiel"),
   @SerializedName("pollution") POLLUTION("Pollution"),
   @SerializedName("supplement") SUPPLEMENT("Prestation supplémentaire"),
   @SerializedName("commentaire") COMMENTAIRE("Commentaire"),
   @SerializedName("autre") AUTRE("Autre");

   /**
    * The fallback lowercases with the device locale; for example, AUTRE without a label would
    * print "autre".
    */
   override fun toString(): String = value ?: name.lowercase(Locale.getDefault())
}
