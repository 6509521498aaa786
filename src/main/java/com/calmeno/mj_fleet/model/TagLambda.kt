/*
 * Supplies the fixed repository log tag as a no-argument function.
 */
package com.calmeno.mj_fleet.model

object TagLambda : () -> String
{
    override fun invoke(): String
    {
        return "DataRepository"
    }
}
