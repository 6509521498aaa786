/*
 * Holds the fields sent when updating a report, with Gson @SerializedName keys mapping the Kotlin
 * properties to snake_case JSON names. The companion factory builds one from a Report. It copies
 * scalar fields as they are, turns observations, dangers and markers into their param forms, and
 * replaces checkpoints with their update values. Every property is a var and most are nullable, so
 * a caller can adjust the result before it is serialized.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.ContactMode
import java.util.Date

/**
 * Model of a report update request.
 */
data class ReportUpdate(
        /** Completion date and time of the report. */
        @SerializedName("completed_at") var completedAt: Date? = null,
        var comment: String? = null,
        var observations: List<ObservationParam>? = emptyList(),
        var dangers: List<DangerParam>? = emptyList(),
        @SerializedName("customer_last_name") var customerLastName: String? = null,
        @SerializedName("customer_presence") var customerPresence: Boolean = false,
        @SerializedName("customer_contact_mode") var customerContactMode: ContactMode? = ContactMode.NONE,
        @SerializedName("customer_signature") var customerSignature: Attachment? = null,
        @SerializedName("customer_signature_id") var customerSignatureId: Long? = null,
        @SerializedName("customer_signature_at") var customerSignatureAt: Date? = null,
        var markers: List<MarkerParam>? = emptyList(),
        var operations: Operations? = Operations(),
        var checkpoints: List<CheckpointUpdate>? = emptyList(),
        @SerializedName("plant_id") var plantId: Long? = null,
        @SerializedName("report_products") var reportProducts: ReportProducts? = null,
        @SerializedName("emptying_ticket") var emptyingTicket: Attachment? = null,
        @SerializedName("emptying_ticket_id") var emptyingTicketId: Long? = null,
        @SerializedName("travel_times") var travelTimes: TimePeriods? = null,
        @SerializedName("break_times") var breakTimes: TimePeriods? = null,
        @SerializedName("display_break_times") var displayBreakTimes: Boolean? = null,
        @SerializedName("display_travel_times") var displayTravelTimes: Boolean? = null,
        var data: ReportData = ReportData(),
) {
    // fromReport passes its arguments by position, so their order must follow the constructor's
    // parameter order. Several neighbours share a type: customerSignatureId and emptyingTicketId
    // are both Long?, and travelTimes and breakTimes are both TimePeriods?. Reordering them would
    // swap values without a compile error. A null list on the report stays null through ?.map
    // rather than taking the emptyList default. A null data is replaced by a new ReportData.
    companion object {
        /**
         * Factory for a ReportUpdate from a Report.
         */
        fun fromReport(report: Report, contractType: InterventionType?): ReportUpdate = ReportUpdate(
                report.completedAt,
                report.comment,
                report.observations?.map { it.toObservationParam() },
                report.dangers?.map { it.toDangerParam() },
                report.customerLastName,
                report.customerPresence,
                report.customerContactMode,
                report.customerSignature,
                report.customerSignatureId,
                report.customerSignatureAt,
                report.markers?.map { it.toMarkerParam() },
                report.operations,
                report.checkpoints?.map { it.update },
                report.plantId,
                report.reportProducts,
                report.emptyingTicket,
                report.emptyingTicketId,
                report.travelTimes,
                report.breakTimes,
                report.displayBreakTimes,
                report.displayTravelTimes,
                report.data ?: ReportData()
        )
    }
}
