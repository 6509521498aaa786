/*
 * Holds one authorization of a given type, with optional title, comment, validity dates and
 * attachments, and is Java-serializable.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable
import java.util.Date

data class Authorization(
    val id: Long,
    val key: AuthorizationType,
    val title: String? = null,
    val comment: String? = null,
    val from: Date? = null,
    val to: Date? = null,
    val attachments: Attachments = Attachments()
) : Serializable
