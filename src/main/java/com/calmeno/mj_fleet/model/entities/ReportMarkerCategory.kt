/*
 * Defines marker categories with Gson JSON names and labels, and picks which categories an
 * intervention type offers.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
enum class ReportMarkerCategory(private val value: String? = null) : Serializable {
    @SerializedName("branchement")
    BRANCHEMENT("Branchement"),

    @SerializedName("colonne")
    COLONNE("Colonne"),

    @SerializedName("reseau")
    RESEAU("Réseau");

    companion object {

        fun categoriesForInterventionType(interventionType: InterventionType?): List<ReportMarkerCategory> {
            // Only HI_DEBOUCHAGE yields all three categories, in declaration order; any other
            // type, or null, yields an empty list.
            return when (interventionType) {
                InterventionType.HI_DEBOUCHAGE -> {
                    listOf(
                        BRANCHEMENT,
                        COLONNE,
                        RESEAU
                    )
                }
                else -> listOf()
            }
        }
    }
}
