/*
 * No-op handler for a List of Plant that ignores it and returns Unit.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.model.entities.Plant

private object MainViewModelRemoveDataObservers2 : (List<Plant>) -> Unit {
    override fun invoke(p1: List<Plant>) = Unit
}
