/*
 * Callback that logs each user update at info level under SyncService's tag, printing the user's
 * toString or "null".
 */
package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.utils.info

internal object UserUpdateLogger : (User?) -> Unit {
    override fun invoke(user: User?) {
        info("User updated: $user", SyncService.TAG)
    }
}
