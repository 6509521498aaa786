/*
 * Supplies the constant tag "SyncService" through a no-argument function.
 */
package com.calmeno.mj_fleet.services

internal object SyncServiceTag : () -> String {
    override fun invoke() = "SyncService"
}
