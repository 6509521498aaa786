/*
 * Wraps one MessageState so Gson serializes it under a state key.
 */
package com.calmeno.mj_fleet.model.entities

data class MessageStateParams(
		val state: MessageState
)
