/*
 * Couples a message text with its AssignmentNotificationContent in an immutable, Serializable
 * pair.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

data class AssignmentNotification(
    val message: String,
    val assignment: AssignmentNotificationContent
) : Serializable
