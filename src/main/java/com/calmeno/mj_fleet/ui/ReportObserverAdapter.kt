/*
 * Wraps a function as a LiveData observer whose equality and hash follow the wrapped function, so
 * two adapters around one function count as the same observer.
 */
package com.calmeno.mj_fleet.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ReportObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        function(t)
    }
}
