/*
 * Adapts a plain (Any?) -> Unit function into a lifecycle Observer, forwarding each changed value,
 * null included, to it.
 */
package com.calmeno.mj_fleet.viewmodel

import androidx.lifecycle.Observer

private class MainViewModelObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }
}
