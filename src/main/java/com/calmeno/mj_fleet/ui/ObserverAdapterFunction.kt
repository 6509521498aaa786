/*
 * Wraps a lambda as a LiveData Observer, passing each emitted value straight through.
 */
package com.calmeno.mj_fleet.ui

import androidx.lifecycle.Observer

@Suppress("FunctionName")
fun <T> observerAdapter(block: (T?) -> Unit) = Observer<T> { t ->
    block(t)
}
