/*
 * Wraps a single token string in an immutable data class.
 */
package com.calmeno.mj_fleet.model.entities

data class RevokeUserAuthParams(
    val token: String
)
