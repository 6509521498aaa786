/*
 * No-op handler for a List of Assignment that ignores it and returns Unit.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.model.entities.Assignment

private object MainViewModelRemoveDataObservers4 : (List<Assignment>) -> Unit {
    override fun invoke(p1: List<Assignment>) = Unit
}
