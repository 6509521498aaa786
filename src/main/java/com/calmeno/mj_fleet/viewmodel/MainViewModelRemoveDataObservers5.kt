/*
 * No-op handler for a List of Campaign that ignores it and returns Unit.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.model.entities.Campaign

private object MainViewModelRemoveDataObservers5 : (List<Campaign>) -> Unit {
    override fun invoke(p1: List<Campaign>) = Unit
}
