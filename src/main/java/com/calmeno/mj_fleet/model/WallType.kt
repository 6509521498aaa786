/*
 * Lists the simple and double wall types; Gson reads and writes each as its lowercase name, and
 * each carries a display string resource.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class WallType(val value: String, val stringRes: Int) {
	@SerializedName("simple") SIMPLE("simple", R.string.wall_type_simple),
	@SerializedName("double") DOUBLE("double", R.string.wall_type_double)
}
