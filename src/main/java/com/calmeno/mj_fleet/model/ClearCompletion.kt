/*
 * Adapts a no-argument callback to a (Throwable?) handler, ignoring the error.
 */
package com.calmeno.mj_fleet.model

class ClearCompletion(private val onComplete: () -> Unit) : (Throwable?) -> Unit
{
    override fun invoke(error: Throwable?)
    {
        onComplete()
    }
}
