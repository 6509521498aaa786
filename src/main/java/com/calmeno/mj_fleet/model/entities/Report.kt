/*
 * Report is a Room row in the "reports" table that also maps to JSON, with Gson reading the
 * snake_case names given by @SerializedName. Most nested sections start as empty instances rather
 * than null. A loose key-value store in data, indexed by ReportDataKey.value, is read back through
 * typed getters and written through setData.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.ContactMode
import com.calmeno.mj_fleet.model.ReportDataKey
import java.io.Serializable
import java.util.Date

@Keep
@Entity(tableName = "reports")
data class Report(
    @PrimaryKey var id: Long,
    @SerializedName("completed_at")
    var completedAt: Date? = null,
    var comment: String? = null,
    var observations: Observations? = Observations(),
    var quickObservations: Attachments? = Attachments(),
    var receipt: Receipt? = null,
    var quickComment: String? = null,
    var dangers: Dangers? = Dangers(),
    @SerializedName("customer_last_name")
    @ColumnInfo(name = "name")
    var customerLastName: String? = null,
    @SerializedName("customer_presence")
    var customerPresence: Boolean = false,
    @SerializedName("customer_contact_mode")
    var customerContactMode: ContactMode? = ContactMode.NONE,
    @SerializedName("customer_signature")
    var customerSignature: Attachment? = null,
    @SerializedName("customer_signature_id")
    var customerSignatureId: Long? = null,
    @SerializedName("customer_signature_at")
    var customerSignatureAt: Date? = null,
    var markers: Markers? = Markers(),
    var operations: Operations? = Operations(),
    @SerializedName("marker_status")
    var markerStatus: InspectionValue? = null,
    var checkpoints: Checkpoints? = Checkpoints(),
    @SerializedName("plant_id")
    var plantId: Long? = null,
    @SerializedName("report_products")
    var reportProducts: ReportProducts? = null,
    @SerializedName("emptying_ticket")
    var emptyingTicket: Attachment? = null,
    @SerializedName("emptying_ticket_id")
    var emptyingTicketId: Long? = null,
    @SerializedName("travel_times")
    var travelTimes: TimePeriods? = null,
    @SerializedName("break_times")
    var breakTimes: TimePeriods? = null,
    @SerializedName("display_break_times")
    var displayBreakTimes: Boolean? = null,
    @SerializedName("display_travel_times")
    var displayTravelTimes: Boolean? = null,
    var data: ReportData? = ReportData(),
    @SerializedName("marker_logs")
    var markerLogs: MarkerLogs? = MarkerLogs()
) : Serializable {

    // This yields null when data is null or the key is absent. A stored value that is not a
    // Boolean makes the cast throw.
    fun getDataBoolean(key: ReportDataKey): Boolean? = data?.let { it[key.value] as Boolean? }

    // The default is returned when data is null or the key holds null. Otherwise the value is cast
    // to Int.
    fun getDataInt(key: ReportDataKey, defaultValue: Int): Int {
        val report = this.data ?: return defaultValue
        if (report[key.value] == null) return defaultValue
        try {
            // When the cast fails, the fallback truncates toward zero, so a stored 2.0 gives 2 and
            // 3.7 gives 3.
            return report[key.value] as Int
        } catch (ex: Exception) {
            // Numeric values that are not stored as Int are read as Double
            return (report[key.value] as Double).toInt()
        }
    }

    // An empty ReportData is created first, because data?.set on a null map would silently drop
    // the write.
    fun setData(key: ReportDataKey, value: Any?) {
        if (data == null) data = ReportData()
        data?.set(key.value, value)
    }
}
