/*
 * Passes the intervention type at the selected index to a callback that takes only non-null
 * values. Out-of-range indices throw.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class TypeSelectionListener(
    private val callback: (InterventionType) -> Unit,
    private val types: List<InterventionType>
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(which: Int) {
        callback(types[which])
    }
}
