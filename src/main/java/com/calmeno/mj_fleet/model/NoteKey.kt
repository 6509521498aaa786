package com.calmeno.mj_fleet.model

import java.io.Serializable

/**
 * A note (observation or danger) key with its display label, e.g. NoteKey("pollution", "Pollution").
 */
data class NoteKey(val key: String, val value: String) : Serializable
