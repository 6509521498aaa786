/*
 * Pairs an Event with an assignment status that starts at INCOMING, plus operator timestamps that
 * Gson maps from snake_case keys and that stay null until set.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.Event
import java.util.Date

data class AssignmentEvent(
    var status: AssignmentStatus = AssignmentStatus.INCOMING,
    var event: Event? = null,
    @SerializedName("operator_notified_at") var operatorNotifiedAt: Date? = null,
    @SerializedName("operator_read_at") var operatorReadAt: Date? = null
)
