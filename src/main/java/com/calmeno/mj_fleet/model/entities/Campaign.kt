/*
 * Describes a campaign record that is both a Room row in the "campaigns" table and a Gson-parsed
 * model whose snake_case JSON keys are mapped onto properties by the SerializedName annotations.
 * Identity rests on id alone, because equals and hashCode both read only id. hasAssignment looks
 * up a nested assignment by its id.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.DateMode
import com.calmeno.mj_fleet.model.TimeMode
import com.calmeno.mj_fleet.model.TimePhase
import java.io.Serializable
import java.util.Date

/**
 * Some property names differ from their JSON keys: groupeType reads group_type, and
 * totalMarkersToCheck reads markers_to_check_initial_count. The two marker counts are non-null and
 * default to 0, while the other counts are nullable and stay null when not set.
 */
@Entity(tableName = "campaigns")
data class Campaign(@PrimaryKey val id: Long, var reference: String? = null,
                    @SerializedName("gestami_id")                val gestamiId: String? = null,
                    @SerializedName("created_at")                var createdAt: Date? = null,
                    @SerializedName("updated_at")                var updatedAt: Date? = null,
                    @SerializedName("lowest_started_at")         var lowestStartedAt: Date? = null,
                    @SerializedName("highest_started_at")        var highestStartedAt: Date? = null,
                    var type: InterventionType? = null,
                    var status: CampaignStatus? = null,
                    var customer: Customer? = null,
                    var address: String? = null,
                    @SerializedName("markers_to_check_initial_count")    var totalMarkersToCheck: Int = 0,
                    @SerializedName("markers_to_check_remaining_count")  var remainingMarkersToCheck: Int = 0,
                    @SerializedName("date_mode")                 var dateMode: DateMode? = null,
                    @SerializedName("time_mode")                 var timeMode: TimeMode? = null,
                    @SerializedName("time_phase")                var timePhase: TimePhase? = null,
                    var assignments: Assignments? = null,
                    @SerializedName("assignments_count")         var assignmentsCount: Int? = null,
                    @SerializedName("progress_completed_count")  var progressCompletedCount: Int? = null,
                    @SerializedName("progress_initial_count")    var progressInitialCount: Int? = null,
                    @SerializedName("created_assignments_count")        var createdAssignmentsCount: Int? = null,
                    @SerializedName("scheduled_assignments_count")      var scheduledAssignmentsCount: Int? = null,
                    @SerializedName("accepted_assignments_count")       var acceptedAssignmentsCount: Int? = null,
                    @SerializedName("in_progress_assignments_count")    var inProgressAssignmentsCount: Int? = null,
                    @SerializedName("delayed_assignments_count")        var delayedAssignmentsCount: Int? = null,
                    @SerializedName("incoming_assignments_count")       var incomingAssignmentsCount: Int? = null,
                    @SerializedName("to_check_assignments_count")       var toCheckAssignmentsCount: Int? = null,
                    @SerializedName("finished_assignments_count")       var finishedAssignmentsCount: Int? = null,
                    @SerializedName("canceled_assignments_count")       var canceledAssignmentsCount: Int? = null,
                    @SerializedName("group_type")                       var groupeType: GroupeType? = null) : Serializable {


    // Replaces the data-class equality, so only id is compared: Campaign(1, reference = "A")
    // equals Campaign(1, reference = "B"). Changing any var field therefore never changes
    // equality.
    override fun equals(other: Any?): Boolean {
        return other is Campaign && this.id == other.id
    }

    // Returns false when assignments is null or no element has the id. With assignments holding
    // ids 3 and 7, asking for 7 gives true and asking for 5 gives false.
    fun hasAssignment(assignmentId: Long): Boolean {
        return this.assignments?.firstOrNull { it.id == assignmentId } != null
    }

    // Uses id only, matching equals, so campaigns that are equal always get the same hash.
    override fun hashCode(): Int {
        return id.hashCode()
    }

}
