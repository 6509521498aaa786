/*
 * Serializable Gson-mapped constraint linking time spans to a category id; id and category title
 * are optional and default to null.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class OperationalConstraint(
    val id: Long? = null,
    @SerializedName("time_spans") val timeSpans: TimeSpans,
    @SerializedName("operational_constraint_category_id") var categoryId: Long,
    @SerializedName("operational_constraint_category_title") var categoryTitle: String? = null
) : Serializable
