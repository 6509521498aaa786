/*
 * Function object that returns the fixed string "MainViewModel" on every call.
 */
package com.calmeno.mj_fleet.viewmodel

private object MainViewModelTagLambda : () -> String {
    override fun invoke() = "MainViewModel"
}
