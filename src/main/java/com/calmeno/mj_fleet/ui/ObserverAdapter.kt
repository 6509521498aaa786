/*
 * Wraps a lambda that takes a nullable argument as a lifecycle Observer, forwarding each onChanged
 * value to it.
 */
package com.calmeno.mj_fleet.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    /**
     * Exposes the lambda so equality can compare wrapped functions.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(p: T?) {
        function(p)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the same delegate that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
