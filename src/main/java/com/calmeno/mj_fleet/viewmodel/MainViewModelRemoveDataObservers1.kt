/*
 * No-op handler for a List of Agency that ignores it and returns Unit.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.model.entities.Agency

private object MainViewModelRemoveDataObservers1 : (List<Agency>) -> Unit {
    override fun invoke(p1: List<Agency>) = Unit
}
