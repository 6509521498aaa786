/*
 * Enum of clearance causes, each with its JSON wire string and a label resource for display.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

/**
 * Keep preserves the constant names under code shrinking, which reflection-based Gson mapping
 * relies on.
 */
@Keep
enum class ClearanceCause(val value: String, @StringRes val stringRes: Int) {
    /**
     * SerializedName makes Gson read and write the value string instead of the constant name.
     */
    @SerializedName("bouchon_meuble") LOOSE_PLUG("bouchon_meuble", R.string.clearance_cause_loose_plug),
    @SerializedName("corps_etranger") FOREIGN_BODY("corps_etranger", R.string.clearance_cause_foreign_body),
    @SerializedName("amalgame_durci") HARDENED_AMALGAM("amalgame_durci", R.string.clearance_cause_hardened_amalgam),
    @SerializedName("racines") ROOTS("racines", R.string.clearance_cause_roots),
    @SerializedName("probleme_structurel") STRUCTURAL_PROBLEM("probleme_structurel", R.string.clearance_cause_structural_problem),
    @SerializedName("autre") OTHER("autre", R.string.clearance_cause_other),
}
