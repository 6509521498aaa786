/*
 * Wraps a single User value in one property named user.
 */
package com.calmeno.mj_fleet.model.entities

data class UserUpdateParams(
    val user: User
)
