package com.calmeno.mj_fleet.model.entities

/**
 * Gson writes this wrapper as a JSON object whose one key is "message".
 */
data class MessageParams(
		val message: Message
)
