/*
 * Adapts a Kotlin function to a LiveData Observer of User?, passing each change straight to it.
 */
package com.calmeno.mj_fleet.services

import androidx.lifecycle.Observer
import com.calmeno.mj_fleet.model.entities.User
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class UserObserver(private val function: (User?) -> Unit) : Observer<User?>, FunctionAdapter {
    override fun onChanged(value: User?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers around the same function
     * count as one observer in equals- or hash-based lookups, such as removing an observer through
     * a fresh wrapper.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
