/*
 * Holds one mutable user for the whole process, created lazily on first access.
 */
package com.calmeno.mj_fleet.model.entities

class UserHolder {
    var user: User? = null

    companion object {
        val instance: UserHolder by lazy { Holder.INSTANCE }
    }

    object Holder {
        val INSTANCE = UserHolder()
    }
}
