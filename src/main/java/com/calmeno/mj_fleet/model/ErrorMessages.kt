/*
 * Error payload: status (default -1), optional message, and message list.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep

@Keep
data class ErrorMessages(
    val status: Int = -1,
    val error: String? = null,
    val errors: MutableList<String> = arrayListOf()
)
