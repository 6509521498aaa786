/*
 * Lists assignment families, each tied to a string resource for its label and to a flag that says
 * whether the family may be chosen.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.StringRes
import com.mj_fleet.positif.R

/**
 * selectable defaults to true, and only BLK, DI, PL and MD set it to false.
 */
enum class AssignmentClass(@StringRes val stringRes: Int, val selectable: Boolean = true) {
    BLK(R.string.family_blank, false),
    DI(R.string.family_di, false),
    PL(R.string.family_pl, false),
    MD(R.string.family_md, false),
    AS(R.string.family_as),
    IN(R.string.family_in),
    HI(R.string.family_hi),
    DE(R.string.family_de),
    TV(R.string.family_tv),
    MS(R.string.family_ms),
    HO(R.string.family_ho),
    EM(R.string.family_em),
    MG(R.string.family_mg)
}
