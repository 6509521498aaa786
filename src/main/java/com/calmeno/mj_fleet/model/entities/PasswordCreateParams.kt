/*
 * Holds only a username, used as parameters to create a password.
 */
package com.calmeno.mj_fleet.model.entities

data class PasswordCreateParams(val username: String)
