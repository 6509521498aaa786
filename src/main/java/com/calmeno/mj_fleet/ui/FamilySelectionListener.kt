/*
 * Turns a single-choice list dialog's selected index into the family at that position in the list
 * and passes it to the callback.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.AssignmentClass
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment

class FamilySelectionListener(
    private val callback: (AssignmentClass?) -> Unit,
    private val families: List<AssignmentClass>
) : SingleChoiceListDialogFragment.OnItemSelectionListener {
    override fun onItemSelected(which: Int) {
        callback(families[which])
    }
}
