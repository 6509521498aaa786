/*
 * No-op handler for a List of ErrorReport that ignores it and returns Unit.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.model.ErrorReport

private object MainViewModelRemoveDataObservers8 : (List<ErrorReport>) -> Unit {
    override fun invoke(p1: List<ErrorReport>) = Unit
}
