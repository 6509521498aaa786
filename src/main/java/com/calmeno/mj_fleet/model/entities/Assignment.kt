/*
 * Holds one assignment as a Room row in the "assignments" table and as a Gson payload, with
 * @SerializedName mapping snake_case JSON keys onto the properties, and it is Serializable so it
 * can be handed around whole. Identity is the id alone: equals and hashCode ignore every other
 * field, so two copies of one assignment with different statuses count as the same. The helper
 * methods read status, type, the emptying flag and the coordinates to decide editability, finished
 * state, emptying availability and map position, while compareTo orders assignments by status and
 * then by earliest start.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.DateMode
import com.calmeno.mj_fleet.model.EmptyingSector
import com.calmeno.mj_fleet.model.Manager
import com.calmeno.mj_fleet.model.Producer
import com.calmeno.mj_fleet.model.TimeMode
import com.calmeno.mj_fleet.model.TimePhase

import java.io.Serializable
import java.util.Date

/**
 * Class representing an Assignment
 *      fr- Objet représentant une Affectation
 */
@Entity(tableName = "assignments")
data class Assignment(
    // ID and basic identifiers
    @PrimaryKey val id: Long,
    @SerializedName("agency_id") val agencyId: Long ?= null,
    @SerializedName("gestami_id") val gestamiId: String? = null,
    var type: InterventionType? = null,
    var status: AssignmentStatus? = null,
    var marker: Marker?,
    var priority: AssignmentPriority = AssignmentPriority.NORMAL,

    // Reference information
    var reference: String? = null,
    @SerializedName("internal_reference") var internalReference: String? = null,

    // Network and contact information
    var network: MarkerNetwork? = null,
    @SerializedName("contact_name") var contactName: String? = null,
    @SerializedName("contact_phone") var contactPhone: String? = null,
    @Deprecated("comment is deprecated")
    var comment : String? = null,
    //Location information
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    @SerializedName("address_complement") var addressComplement: String? = null,

    // Timing information
    @SerializedName("created_at") var createdAt: Date? = null,
    @SerializedName("updated_at") var updatedAt: Date? = null,
    @SerializedName("date_mode") var dateMode: DateMode? = null,
    @SerializedName("time_mode") var timeMode: TimeMode? = null,
    @SerializedName("time_phase") var timePhase: TimePhase? = null,
    @SerializedName("min_started_at") var minStartedAt: Date? = null,
    @SerializedName("max_started_at") var maxStartedAt: Date? = null,
    var schedules: Schedules? = Schedules(),

    // Notification and assignment flags
    @SerializedName("operator_notified_at") var operatorNotifiedAt: Date? = null,
    @SerializedName("operator_read_at") var operatorReadAt: Date? = null,
    @SerializedName("assigned_to_me") var assignedToMe: Boolean = false,
    @SerializedName("my_role") var myRole: Role? = null,

    // Markers to check
    @SerializedName("markers_to_check_initial_count") var totalMarkersToCheck: Int = 0,
    @SerializedName("markers_to_check_remaining_count") var remainingMarkersToCheck: Int = 0,

    // Documents and reports
    var attachments: Attachments? = Attachments(),
    var report: Report? = null,

    // Organization details
    var customer: Customer? = null,
    var manager: Manager? = null,
    @SerializedName("plant") var plant: Plant? = null,
    var producer: Producer? = null,
    var products : Products?= null,
    @SerializedName("estimated_mass") var estimatedMass: Double? = null,
    @SerializedName("expected_stream") var expectedStream: Boolean? = null,
    // Operations details
    val emptying: Boolean = false,
    @SerializedName("emptying_sector") val emptyingSector: EmptyingSector? = null,
    @SerializedName("emptying_scheduled_at") val emptyingScheduleAt: Date? = null,
    @SerializedName("operator_comment") var operatorComment: String? = null,
    @SerializedName("payment_required") var paymentRequired: Boolean? = null,
    @SerializedName("default_receipt") var defaultReceipt: Receipt? = null,
    var operators: AssignmentUsers? = null,
    var teammates: AssignmentUsers? = null,
    var vehicle: Vehicle? = null,
    var place: Place? = null,
    var contacts: Contacts? = null,

    var toSave : Boolean = false,

    @SerializedName("purpose") var purpose: String? = null,
    @SerializedName("group_type") var groupeType: GroupeType? = null,
    @SerializedName("marker_categories") var markerCategories: AssignmentMarkerCategories? = null

) : Comparable<Assignment>, Serializable {
    /**
     * Columns read by the DAO's "to save" queries: a row counts as saved unless toSave is set,
     * and nothing marks a row as pushed.
     */
    var isSaved: Boolean = false
        get() = !toSave
    // isPushed is declared in the body rather than the constructor, so the data-class copy() does
    // not carry it and a copy starts at false; isSaved has no such issue because its getter
    // recomputes from toSave on each read.
    var isPushed: Boolean = false

    /**
     * Check if the assignment can be edited
     */
    fun getCanBeEdited(): Boolean {
        // Every status outside the three listed stays editable, including a null status, so an
        // assignment whose status was never set comes back as editable; FINISHED, TO_CHECK or
        // CANCELED returns false.
        return status !in listOf(
            AssignmentStatus.TO_CHECK,
            AssignmentStatus.CANCELED,
            AssignmentStatus.FINISHED
        )
    }

    /**
     * Check if emptying action is enabled for this assignment
     */
    fun getEmptyingEnabled(): Boolean {
        // DEPOTAGE enables emptying by type alone, whatever the emptying flag says; every other
        // type in the set also needs emptying to be true, and any type not listed, or a null type,
        // gives false. For example CURAGE with emptying false returns false, and with emptying
        // true returns true.
        return  type == InterventionType.DEPOTAGE          //DEPOTAGE
                || (
                emptying && type in setOf(
                    InterventionType.CURAGE,                          //CURAGE
                    InterventionType.SKIMMING,                        //ECREMAGE
                    InterventionType.CURAGE_AVANT_ITV,

                    // PCC
                    InterventionType.CLEANING_DEGASSING,              //NETTOYAGE_DEGAZAGE
                    InterventionType.POMPAGE_NETTOYAGE,               //POMPAGE_NETOYAGE

                    // Fosse septique
                    InterventionType.DESOBSTRUCTION,                  //DESOBSTRUCTION
                    InterventionType.PUMPING_DRAIN,                   //POMPAGE_VIDANGE
                    InterventionType.HI_ASSECHEMENT,
                    InterventionType.HI_CURAGE,
                    InterventionType.HI_DEBOUCHAGE,
                    InterventionType.HI_DETARTRAGE,
                    InterventionType.HI_POMPAGE_NETTOYAGE_BAC_GRAISSE,
                    InterventionType.HI_POMPAGE_NETTOYAGE_SEPARATEUR_HYDROCARBURE,

                    // PL
                    InterventionType.PL_CURAGE,
                    InterventionType.PL_POMPAGE_NETTOYAGE_BAC_GRAISSE,
                    InterventionType.PL_POMPAGE_NETTOYAGE_CAPACITE_AVEC_ADR,
                    InterventionType.PL_POMPAGE_NETTOYAGE_CAPACITE_SANS_ADR,
                    InterventionType.PL_POMPAGE_NETTOYAGE_SEPARATEUR_HYDROCARBURE,
                    InterventionType.PL_REGIE,

                    // STEP
                    InterventionType.IN_DECAPAGE,
                    InterventionType.IN_DEGAZAGE,
                    InterventionType.IN_POMPAGE_TRANSPORT,

                    // POMPAGE
                    InterventionType.DE_TRAITEMENT_DECHET,            //TRAITEMENT_DECHET
                    InterventionType.DE_POMPAGE,                      //POMPAGE
                )
                )
    }

    /**
     * Get LatLng from latitude and longitude
     */
    fun getLatLng(): LatLng? {
        // latitude and longitude are mutable properties, so Kotlin cannot smart-cast them after a
        // null check; copying them into local vals lets the check and the LatLng call see the same
        // values.
        val lat = latitude
        val lng = longitude
        // Both coordinates must be present; a latitude with a null longitude returns null, so
        // callers have to cope with an assignment that has no map position.
        return if (lat != null && lng != null) LatLng(lat, lng) else null
    }

    override fun equals(other: Any?): Boolean {
        // The safe cast yields null for a non-Assignment, and null compared with a Long id is
        // false, so only another Assignment with the same id is equal, whatever its other fields
        // hold.
        return (other as? Assignment)?.id == id
    }

    // Overriding the data-class hash keeps the hash stable while mutable fields such as status
    // change, so an assignment held in a HashSet or as a map key can still be found after an edit.
    override fun hashCode(): Int {
        // Only the id is hashed, matching equals.
        return id.hashCode()
    }

    fun isFinished() : Boolean {
        // CANCELED counts as neither finished nor editable, and a null status is not finished.
        return (status == AssignmentStatus.TO_CHECK || status == AssignmentStatus.FINISHED)
    }

    // This override replaces the generated data-class string, so a new constructor property shows
    // up here only if added by hand; isSaved and isPushed are left out.
    override fun toString(): String {
        return "Assignment(id=$id, agencyId=$agencyId, gestamiId=$gestamiId, type=$type, status=$status, marker=$marker, priority=$priority, reference=$reference, internalReference=$internalReference, network=$network, contactName=$contactName, contactPhone=$contactPhone, comment=$comment, address=$address, latitude=$latitude, longitude=$longitude, addressComplement=$addressComplement, createdAt=$createdAt, updatedAt=$updatedAt, dateMode=$dateMode, timeMode=$timeMode, timePhase=$timePhase, minStartedAt=$minStartedAt, maxStartedAt=$maxStartedAt, schedules=$schedules, operatorNotifiedAt=$operatorNotifiedAt, operatorReadAt=$operatorReadAt, assignedToMe=$assignedToMe, myRole=$myRole, totalMarkersToCheck=$totalMarkersToCheck, remainingMarkersToCheck=$remainingMarkersToCheck, attachments=$attachments, report=$report, customer=$customer, manager=$manager, plant=$plant, producer=$producer, products=$products, estimatedMass=$estimatedMass, expectedStream=$expectedStream, emptying=$emptying, emptyingSector=$emptyingSector, emptyingScheduleAt=$emptyingScheduleAt, operatorComment=$operatorComment, paymentRequired=$paymentRequired, defaultReceipt=$defaultReceipt, operators=$operators, teammates=$teammates, vehicle=$vehicle, place=$place, contacts=$contacts, toSave=$toSave, purpose=$purpose, groupeType=$groupeType, markerCategories=$markerCategories)"
    }

    override fun compareTo(other: Assignment): Int {
        // With different statuses the enum values compare by declaration order. A null status on
        // this side returns -1, so it sorts first; a null status on the other side is treated as
        // SCHEDULED, so a SCHEDULED assignment compared with one that has no status returns 0 even
        // though the statuses differ. Because two assignments with different ids can compare as 0,
        // this ordering does not agree with equals, and a sorted set built on it keeps only one of
        // them.
        return if (status == other.status)
            // With equal statuses, the earlier minStartedAt comes first. A null minStartedAt
            // sorts ahead of a date, and two null dates compare as equal. For example, if both
            // are SCHEDULED and start at 08:00 and 10:00, the 08:00 one sorts first.
            other.minStartedAt?.let { minStartedAt?.compareTo(it) ?: -1 }
                ?: if (minStartedAt == null) 0 else 1
        else
            status?.compareTo(other.status ?: AssignmentStatus.SCHEDULED) ?: -1

    }



}
