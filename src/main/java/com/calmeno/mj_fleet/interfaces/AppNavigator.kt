/*
 * Builds Android Intents that open the app's screens, or outside handlers for PDF viewing and text
 * sharing, and starts them on behalf of callers. Each domain object a screen needs (assignments,
 * markers, customers, report parts) travels as a string-keyed extra. Screens that return data are
 * started with startActivityForResult and one of the RequestCodes constants, so the caller's
 * onActivityResult must match that code. Methods that take an optional Context pass through
 * goToActivity, which falls back to the application and picks task flags depending on whether a
 * context was given. A single shared instance holds the application used for every fallback.
 */
package com.calmeno.mj_fleet.interfaces

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.model.ClearanceCause
import com.calmeno.mj_fleet.model.Diameter
import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.model.Values
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentFilter
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.Authorization
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.Checkpoint
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.CustomerType
import com.calmeno.mj_fleet.model.entities.Dangers
import com.calmeno.mj_fleet.model.entities.InspectionKey
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.MarkerFilter
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.Observations
import com.calmeno.mj_fleet.model.entities.OperationalConstraints
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.Product
import com.calmeno.mj_fleet.model.entities.ReportCause
import com.calmeno.mj_fleet.model.entities.ReportProduct
import com.calmeno.mj_fleet.model.entities.TimePeriod
import com.calmeno.mj_fleet.model.entities.TimeSpan
import com.calmeno.mj_fleet.model.entities.Vehicle
import com.calmeno.mj_fleet.model.entities.VehicleRecommendations
import com.calmeno.mj_fleet.model.entities.VehicleStatus
import com.calmeno.mj_fleet.model.entities.VehicleStatusState
import com.calmeno.mj_fleet.ui.AccountActivationActivity
import com.calmeno.mj_fleet.ui.AccountVerificationActivity
import com.calmeno.mj_fleet.ui.AssignmentActivity
import com.calmeno.mj_fleet.ui.AssignmentStatusDelayedActivity
import com.calmeno.mj_fleet.ui.AssignmentsFiltersActivity
import com.calmeno.mj_fleet.ui.AssignmentsListActivity
import com.calmeno.mj_fleet.ui.AssignmentsMapActivity
import com.calmeno.mj_fleet.ui.CampaignAssignmentsListActivity
import com.calmeno.mj_fleet.ui.CampaignMapsActivity
import com.calmeno.mj_fleet.ui.ChangePasswordActivity
import com.calmeno.mj_fleet.ui.CheckpointInspectionActivity
import com.calmeno.mj_fleet.ui.ClearanceActivity
import com.calmeno.mj_fleet.ui.ClearanceCausesSelectionActivity
import com.calmeno.mj_fleet.ui.ContactActivity
import com.calmeno.mj_fleet.ui.ContactPickerActivity
import com.calmeno.mj_fleet.ui.CustomerActivity
import com.calmeno.mj_fleet.ui.CustomerPickerActivity
import com.calmeno.mj_fleet.ui.DangerActivity
import com.calmeno.mj_fleet.ui.DiameterActivity
import com.calmeno.mj_fleet.ui.ErrorReportsActivity
import com.calmeno.mj_fleet.ui.ExploitationFilterActivity
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.ui.MarkdownViewerActivity
import com.calmeno.mj_fleet.ui.MarkerActivity
import com.calmeno.mj_fleet.ui.MarkerPickerActivity
import com.calmeno.mj_fleet.ui.MarkersFiltersActivity
import com.calmeno.mj_fleet.ui.MarkersMapActivity
import com.calmeno.mj_fleet.ui.NewAssignmentActivity
import com.calmeno.mj_fleet.ui.NewCustomerActivity
import com.calmeno.mj_fleet.ui.ObservationActivity
import com.calmeno.mj_fleet.ui.OperatingConstraintEditorActivity
import com.calmeno.mj_fleet.ui.PasswordUpdateSuccessActivity
import com.calmeno.mj_fleet.ui.PhotoViewerActivity
import com.calmeno.mj_fleet.ui.PlaceActivity
import com.calmeno.mj_fleet.ui.PlacePickerActivity
import com.calmeno.mj_fleet.ui.PlacesMapActivity
import com.calmeno.mj_fleet.ui.ReportActivity
import com.calmeno.mj_fleet.ui.ReportCausesSelectionActivity
import com.calmeno.mj_fleet.ui.ReportCheckpointActivity
import com.calmeno.mj_fleet.ui.ReportProductActivity
import com.calmeno.mj_fleet.ui.ReportTimeIntervalEditorActivity
import com.calmeno.mj_fleet.ui.ReportValuesActivity
import com.calmeno.mj_fleet.ui.SignatureInputActivity
import com.calmeno.mj_fleet.ui.StartingActivity
import com.calmeno.mj_fleet.ui.TreatmentCentersListActivity
import com.calmeno.mj_fleet.ui.VehicleSelectionActivity
import com.calmeno.mj_fleet.ui.VehicleStateActivity
import com.calmeno.mj_fleet.ui.VehiclesListActivity
import com.calmeno.mj_fleet.ui.VehiculeRecommendationActivity
import com.calmeno.mj_fleet.ui.WebViewActivity
import com.calmeno.mj_fleet.ui.fragments.AssignmentsListForDateFragment
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.TimePeriodType
import com.calmeno.mj_fleet.utils.Uris

import java.io.Serializable
import java.util.Date

/**
 * Holds the application so that screens can be opened without an Activity, for example from
 * background code, by building and starting intents on the application context.
 */
class AppNavigator (val application: MJFleetApplication) {

    companion object {
        /**
         * Created on the first getInstance call and kept for the process lifetime.
         */
        private var instance: AppNavigator? = null
        val TAG by lazy {"AppNavigator"}
        /**
         * Returns the shared navigator, creating it on first use; the application passed on later
         * calls is ignored because the first one is kept.
         */
        fun getInstance(application: MJFleetApplication): AppNavigator {
            if (instance == null) {
                instance = AppNavigator(application)
            }
            return instance!!
        }
    }

    /**
     * Starts the marker editor for a result under NEW_MARKER, the same code used by
     * goToReportMarker and goToMarkerDetail(Activity), so the result handler cannot tell these
     * flows apart by request code alone.
     */
    fun addNewMarker(activity: Activity, markerCategory: MarkerCategory, id: Long = -1, customer: Customer? = null, embedded: Boolean = false) {
        activity.startActivityForResult(getAddNewMarkerIntent(activity, markerCategory, id, customer, embedded), RequestCodes.NEW_MARKER.code)
    }

    /**
     * Returns the new-marker intent without starting it, for callers that launch it themselves;
     * addNewMarker is the variant that also starts it.
     */
    fun getAddNewMarkerIntent(activity: Activity, markerCategory: MarkerCategory, id: Long = -1, customer: Customer? = null, embedded: Boolean = false): Intent {
        val intent = Intent(activity, MarkerActivity::class.java)
        intent.putExtra("editable", true)
        // The marker is pre-filled with the given id (default -1), category and optional customer,
        // so the editor opens with these fields already set.
        val marker = Marker(id)
        marker.category = markerCategory
        marker.customer = customer
        // The cast selects the Serializable overload of putExtra, so the receiving screen has to
        // read "marker" back as a Serializable extra.
        intent.putExtra("marker", marker as Serializable)
        intent.putExtra("is_embedded", embedded)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        return intent
    }

    /**
     * Null arguments are still written, so the keys exist with null values rather than being
     * absent.
     */
    fun getContactPickerIntent(activity: Activity, contacts: Contacts? = null, customer: Customer? = null, selectedContacts: Contacts? = null): Intent {
        val intent = Intent(activity, ContactPickerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("contacts", contacts)
        intent.putExtra("selected_contacts", selectedContacts)
        intent.putExtra("customer", customer)
        return intent
    }

    fun getCustomerPickerIntent(activity: Activity): Intent {
        val intent = Intent(activity, CustomerPickerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        return intent
    }

    /**
     * Only adds "marker_filter" when a filter is given, so the filter screen can treat a missing
     * key as "no filter yet".
     */
    fun getMarkerFiltersIntent(activity: Activity, filter: MarkerFilter? = null): Intent {
        val intent = Intent(activity, MarkersFiltersActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        filter?.let { intent.putExtra("marker_filter", it as Serializable )}
        return intent
    }

    fun getMarkerPickerIntent(activity: Activity): Intent {
        val intent = Intent(activity, MarkerPickerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        return intent
    }

    /**
     * Uses the same extras as goToContact but fixes editable to true, deletable to false and index
     * to -1, and is returned for the caller to start rather than started here.
     */
    fun getNewContactIntent(activity: Activity, contacts: Contacts, customer: Customer): Intent {
        val intent = Intent(activity, ContactActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("contacts", contacts)
        intent.putExtra("customer", customer)
        intent.putExtra("editable", true)
        intent.putExtra("deletable", false)
        intent.putExtra("index", -1)
        return intent
    }

    /**
     * Opens account activation; with a null context it becomes the root of a new, cleared task,
     * otherwise it is excluded from recents.
     */
    fun goToAccountActivation(context: Context? = null, recover: Boolean = false) {
        goToActivity(context, Intent(context ?: application, AccountActivationActivity::class.java).apply {
            putExtra("recover", recover)
        }, true  )
    }

    /**
     * Same launch behaviour as goToAccountActivation, only aimed at the verification screen;
     * "recover" is passed through unchanged.
     */
    fun goToAccountVerification(context: Context? = null, recover: Boolean = false) {
        goToActivity(context, Intent(context ?: application, AccountVerificationActivity::class.java).apply {
            putExtra("recover", recover)
        }, true)
    }

    /**
     * Starts the intent from the given context or the application. Flags are chosen as follows:
     * with no context the screen gets a new, cleared task; with a context, EXCLUDE_FROM_RECENTS is
     * added only when withFlag is true.
     */
    private fun goToActivity(context: Context?, intent: Intent, withFlag: Boolean = false) {
        if (context == null) {
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK on
            // Android; CLEAR_TASK also drops whatever task stack was there, so the new screen
            // becomes the only one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        else if (withFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS )
        }
        // Falls back to the application when no context was given, which is why the NEW_TASK flag
        // above is needed.
        context.let { ContextCompat.startActivity(it ?:application, intent, null) }
    }

    fun goToAssignment(fragment: AssignmentsListForDateFragment, assignment: Assignment?, campaign: Campaign? = null) {
        // No navigation is performed from this fragment.
    }

    /**
     * Passes the assignment (possibly null) and expects a result under ASSIGNMENT_DELAYED.
     */
    fun goToAssignmentStatusDelayed(activity: Activity, assignment: Assignment? = null) {
        val intent = Intent(activity, AssignmentStatusDelayedActivity::class.java)
        intent.putExtra("assignment", assignment)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.ASSIGNMENT_DELAYED.code)
    }

    /**
     * The filter travels under "assignment_ref" and the result comes back under SET_FILTER, which
     * is shared with the marker and place filter and map screens.
     */
    fun goToAssignmentsFilters(activity: Activity, filter: AssignmentFilter?) {
        val intent = Intent(activity, AssignmentsFiltersActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("assignment_ref", filter)
        activity.startActivityForResult(intent, RequestCodes.SET_FILTER.code)
    }

    /**
     * stacked=false adds NO_ANIMATION so the switch happens without the transition animation.
     * EXCLUDE_FROM_RECENTS is added here unconditionally, so withFlag is not needed when calling
     * goToActivity.
     */
    fun goToAssignmentsList(context: Context? = null, marker: Marker? = null, customer: Customer? = null, place: Place? = null, stacked: Boolean = true) {
        val intent = Intent(context ?: application, AssignmentsListActivity::class.java)
        if (!stacked) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("marker", marker)
        intent.putExtra("customer", customer)
        intent.putExtra("place", place)
        goToActivity(context, intent)
    }

    /**
     * Campaign and optional date are passed as extras; the screen always opens without animation
     * and, when a context is given, is excluded from recents.
     */
    fun goToCampaignAssignmentsList(context: Context? = null, campaign: Campaign, date: Date? = null) {
        val intent = Intent(context ?: application, CampaignAssignmentsListActivity::class.java)
        intent.putExtra("campaign", campaign)
        intent.putExtra("date", date)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        goToActivity(context, intent, true)
    }

    /**
     * Unlike most other stacked parameters, this one defaults to false, so by default the campaign
     * map opens without animation.
     */
    fun goToCampaignMap(context: Context? = null, campaign: Campaign, stacked: Boolean = false) {
        val intent = Intent(context ?: application, CampaignMapsActivity::class.java)
        intent.putExtra("campaign", campaign)
        if (!stacked) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        goToActivity(context, intent, true)
    }

    /**
     * All four options are always written, so the password screen receives false or null for the
     * ones not set; with a context it is excluded from recents.
     */
    fun goToChangePassword(context: Context? = null, token: String? = null, recover: Boolean = false, expired: Boolean = false, change: Boolean = false) {
        val intent = Intent(context ?: application, ChangePasswordActivity::class.java)
        intent.putExtra("token", token)
        intent.putExtra("recover", recover)
        intent.putExtra("expired", expired)
        intent.putExtra("change", change)
        goToActivity(context, intent,  true)
    }

    /**
     * Opens the time-interval editor and shares the TIME_PERIOD request code with
     * goToTimeIntervalEditor, so both results arrive under the same code.
     */
    fun goToCheckpointEditor(activity: Activity, checkpoint: Checkpoint, position: Int, editable: Boolean = false) {
        val intent = Intent(activity, ReportTimeIntervalEditorActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("position", position)
        intent.putExtra("editable", editable)
        activity.startActivityForResult(intent, RequestCodes.TIME_PERIOD.code)
    }

    /**
     * The checkpoint and inspection key go under "report_checkpoint_type" and
     * "report_inspection_key"; the result returns under NEW_INSPECTION.
     */
    fun goToCheckpointInspection(activity: Activity, assignment: Assignment?, checkpoint: Checkpoint?, inspectionKey: InspectionKey?) {
        val intent = Intent(activity, CheckpointInspectionActivity::class.java)
        intent.putExtra("assignment", assignment)
        intent.putExtra("report_checkpoint_type", checkpoint)
        intent.putExtra("report_inspection_key", inspectionKey)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.NEW_INSPECTION.code)
    }

    /**
     * The extra key is spelled "authorisation", and the receiving screen must read that exact key;
     * stacked=false disables the transition animation.
     */
    fun goToClearance(authorization: Authorization, context: Context? = null, stacked: Boolean = true) {
        val intent = Intent(context ?: application, ClearanceActivity::class.java)
        intent.putExtra("authorisation", authorization)
        if (!stacked) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        goToActivity(context, intent)
    }

    /**
     * Starts the clearance cause selector for a result under SELECT_CLEARANCE_CAUSES, with the
     * currently selected causes preselected.
     */
    fun goToClearanceCauseSelection(activity: Activity, assignment: Assignment?, selectedCauses: List<ClearanceCause>) {
        val intent = Intent(activity, ClearanceCausesSelectionActivity::class.java)
        intent.putExtra("assignment", assignment)
        // Causes are sent as their enum ordinals, so the receiver must map them back by ordinal.
        // For example, selecting the second and first constants sends [1, 0], and reordering the
        // enum's constants would change which causes those numbers mean.
        intent.putExtra("causes", selectedCauses.map { it.ordinal }.toIntArray())
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.SELECT_CLEARANCE_CAUSES.code)
    }

    /**
     * Opens one contact of the list by index; editable defaults to false, while deletable has no
     * default and must always be given.
     */
    fun goToContact(activity: Activity, contacts: Contacts, index: Int, editable: Boolean = false, deletable: Boolean) {
        val intent = Intent(activity, ContactActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("contacts", contacts)
        intent.putExtra("editable", editable)
        intent.putExtra("deletable", deletable)
        intent.putExtra("index", index)
        activity.startActivityForResult(intent, RequestCodes.CONTACT.code)
    }

    /**
     * Excluded from recents in every case; stacked=false also removes the opening animation.
     */
    fun goToCustomerDetail(context: Context? = null, customer: Customer?, stacked: Boolean = true) {
        val intent = Intent(context ?: application, CustomerActivity::class.java)
        if (!stacked) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("customer", customer)
        goToActivity(context, intent)
    }

    /**
     * Unlike most editors here, no EXCLUDE_FROM_RECENTS flag is set. index defaults to -1 and the
     * note key goes under "report_note_key"; the result returns under NEW_DANGER.
     */
    fun goToDanger(activity: Activity, editable: Boolean, dangers: Dangers, dangerKey: NoteKey, index: Int = -1) {
        val intent = Intent(activity, DangerActivity::class.java)
        intent.putExtra("editable", editable)
        intent.putExtra("dangers", dangers)
        intent.putExtra("index", index)
        intent.putExtra("report_note_key", dangerKey)
        activity.startActivityForResult(intent, RequestCodes.NEW_DANGER.code)
    }

    /**
     * Diameter may be null; position and editable are passed back for the editor to use, and the
     * result returns under DIAMETER.
     */
    fun goToDiameterEditor(activity: Activity, diameter: Diameter?, position: Int, editable: Boolean = false) {
        val intent = Intent(activity, DiameterActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("diameter", diameter)
        intent.putExtra("position", position)
        intent.putExtra("editable", editable)
        activity.startActivityForResult(intent, RequestCodes.DIAMETER.code)
    }

    /**
     * No recents flag is added here and withFlag stays false, so with a context the error reports
     * screen stays in recents.
     */
    fun goToErrorReports(context: Context? = null, stacked: Boolean = true) {
        val intent = Intent(context ?: application, ErrorReportsActivity::class.java)
        if (!stacked) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        goToActivity(context, intent)
    }

    /**
     * The time span is written only when non-null, so the filter screen sees a missing
     * "exploitation_ref" key when no span is set.
     */
    fun goToExploitationFilter(activity: Activity, span: TimeSpan?) {
        val intent = Intent(activity, ExploitationFilterActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        span?.let { intent.putExtra("exploitation_ref", it) }
        activity.startActivityForResult(intent, RequestCodes.SET_FILTER_EXPLOITATION.code)
    }

    /**
     * Always starts from the application in a new, cleared task, so every existing screen is
     * dropped; Uris.LOGOUT is passed as the "action" extra.
     */
    fun goToLogin() {
        val intent = Intent(application, LoginActivity::class.java)
        intent.putExtra("action", Uris.LOGOUT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ContextCompat.startActivity(application, intent, null)
    }

    /**
     * The intent is always built on the application, while the start goes through goToActivity,
     * which still decides the task flags from whether a context was given.
     */
    fun goToMain(context: Context? = null, serverUri: String? = null, stacked: Boolean = true) {
        val intent = Intent(application, MainActivity::class.java)
        // The server URI is added only when present, so the main screen can tell "not provided"
        // apart from an explicit value.
        serverUri?.let { intent.putExtra("api_server_uri", it) }
        if (!stacked) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        goToActivity(context, intent)
    }

    /**
     * Context is required here, so goToActivity always takes its withFlag branch and the map is
     * excluded from recents.
     */
    fun goToMapForAssignments(context: Context, assignments: Assignments, assignment: Assignment? = null) {
        val intent = Intent(context, AssignmentsMapActivity::class.java)
        intent.putExtra("assignments", assignments)
        intent.putExtra("assignment", assignment)
        goToActivity(context, intent, true)
    }

    /**
     * Both url and title are written; the screen is excluded from recents when opened from a
     * context.
     */
    fun goToMarkdownViewer(context: Context? = null, url: String, title: String? = null) {
        val intent = Intent(context ?: application, MarkdownViewerActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        goToActivity(context, intent, true)
    }

    /**
     * Read-only marker view started without a result; with an Activity argument Kotlin picks the
     * overload below instead, because it is more specific.
     */
    fun goToMarkerDetail(context: Context? = null, marker: Marker? = null) {
        val intent = Intent(context ?: application, MarkerActivity::class.java)
        intent.putExtra("editable", false)
        // The nullable cast still selects the Serializable overload of putExtra, so a null marker
        // is stored under the key as null.
        intent.putExtra("marker", marker as Serializable?)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        goToActivity(context, intent )
    }

    /**
     * Reuses getMarkerFiltersIntent so the filter extra is written the same way, then waits for a
     * result under SET_FILTER.
     */
    fun goToMarkerFilters(activity: Activity, filter: MarkerFilter? = null) {
        activity.startActivityForResult(activity.let { getMarkerFiltersIntent(it, filter) }, RequestCodes.SET_FILTER.code)
    }

    /**
     * Shows the given markers in the picker screen without waiting for a result, unlike
     * getMarkerPickerIntent, which carries no list.
     */
    fun goToMarkersList(context: Context? = null, markers: Markers) {
        val intent = Intent(context ?: application, MarkerPickerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("markers", markers)
        goToActivity(context, intent)
    }

    /**
     * Passes the optional filter the same way the filter screen receives it and waits under
     * SET_FILTER, so both the map and the filter screen return on that code.
     */
    fun goToMarkersMap(activity: Activity, filter: MarkerFilter? = null) {
        val intent = Intent(activity, MarkersMapActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        filter?.let {
            intent.putExtra("marker_filter", it as Serializable)
        }
        activity.startActivityForResult(intent, RequestCodes.SET_FILTER.code)
    }

    /**
     * All ids are written even when null, so the screen receives keys with null values rather than
     * missing keys; it opens without animation and is excluded from recents.
     */
    fun goToNewAssignment(context: Context, takeCharge: Boolean = false, customerId: Long? = null, placeId: Long? = null, markerId: Long? = null) {
        val intent = Intent(context, NewAssignmentActivity::class.java)
        intent.putExtra("take_charge", takeCharge)
        intent.putExtra("customer_id", customerId)
        intent.putExtra("place_id", placeId)
        intent.putExtra("marker_id", markerId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        goToActivity(context, intent, true)
    }

    /**
     * The customer type selects which kind of customer is created; the result returns under
     * NEW_CUSTOMER.
     */
    fun goToNewCustomer(activity: Activity, type: CustomerType) {
        val intent = Intent(activity, NewCustomerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("customer_type", type)
        activity.startActivityForResult(intent, RequestCodes.NEW_CUSTOMER.code)
    }

    /**
     * The intent is built and started on the application rather than on the activity.
     */
    fun goToNewPlace(activity: Activity, placeId: Long) {
        val intent = Intent(application, PlaceActivity::class.java)
        intent.putExtra("editable", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // NEW_TASK is required because the start uses the application context; goToActivity
        // receives a non-null context here, so it adds no task flags of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        goToActivity(application, intent)
    }

    /**
     * Follows the same pattern as goToDanger, with observations instead of dangers, and returns
     * under NEW_OBSERVATION.
     */
    fun goToObservation(activity: Activity, editable: Boolean, observations: Observations, observationKey: NoteKey, index: Int = -1) {
        val intent = Intent(activity, ObservationActivity::class.java)
        intent.putExtra("editable", editable)
        intent.putExtra("observations", observations)
        intent.putExtra("index", index)
        intent.putExtra("report_note_key", observationKey)
        activity.startActivityForResult(intent, RequestCodes.NEW_OBSERVATION.code)
    }

    /**
     * Passes the full constraints list and the index to edit; the result returns under
     * EDIT_OPERATING_CONSTRAINTS.
     */
    fun goToOperatingConstraintEditor(activity: Activity, constraints: OperationalConstraints, index: Int, editable: Boolean) {
        val intent = Intent(activity, OperatingConstraintEditorActivity::class.java)
        intent.putExtra("editable", editable)
        intent.putExtra("operating_constraints", constraints)
        intent.putExtra("index", index)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.EDIT_OPERATING_CONSTRAINTS.code)
    }

    /**
     * Opens the URL in any installed app that handles the application/pdf type, not in an app
     * screen.
     */
    fun goToPDFViewer(context: Context? = null, url: String, title: String? = null) {
        val intent = Intent(Intent.ACTION_VIEW)
        val file = Uri.parse(url)
        intent.setDataAndType(file, "application/pdf")
        // Without a context the start uses the application, which needs NEW_TASK.
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            ContextCompat.startActivity(context ?: application, intent, null)
        }
        catch (e: ActivityNotFoundException) {
            Toast.makeText(context ?: application, "No PDF viewer installed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts on the application in a new, cleared task, so the success screen replaces every
     * previous screen.
     */
    fun goToPasswordUpdateSuccess() {
        val intent = Intent(application, PasswordUpdateSuccessActivity::class.java)
        // These flags are set here because goToActivity only adds them for a null context, and the
        // application passed below is non-null; goToActivity then also adds EXCLUDE_FROM_RECENTS.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        goToActivity(application, intent, true)
    }

    /**
     * Neither exclusion nor animation flags are set; the result returns under PHOTO_VIEWER.
     */
    fun goToPhotoViewer(activity: Activity, url: String, editable: Boolean = false) {
        val intent = Intent(activity, PhotoViewerActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("editable", editable)
        activity.startActivityForResult(intent, RequestCodes.PHOTO_VIEWER.code)
    }

    /**
     * Opens the place read-only, with editable always false, and excluded from recents;
     * stacked=false removes the animation.
     */
    fun goToPlaceDetail(context: Context? = null, place: Place?, stacked: Boolean = true) {
        val intent = Intent(context ?: application, PlaceActivity::class.java)
        if (!stacked) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("editable", false)
        intent.putExtra("place", place)
        goToActivity(context, intent)
    }

    /**
     * Opens the place picker for a result under SELECT_PLACE.
     */
    fun goToPlacesList(activity: Activity) {
        val intent = Intent(activity, PlacePickerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.SELECT_PLACE.code)
    }

    /**
     * The search text is passed only when given, and the result returns under the shared
     * SET_FILTER code.
     */
    fun goToPlacesMap(activity: Activity, search: String? = null) {
        val intent = Intent(activity, PlacesMapActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        search?.let {
            intent.putExtra("search_string", it)
        }
        activity.startActivityForResult(intent, RequestCodes.SET_FILTER.code)
    }

    /**
     * Opens the report for the assignment without extra flags, so the screen stays in recents, and
     * waits under REPORTING.
     */
    fun goToReport(activity: Activity, assignment: Assignment?) {
        val intent = Intent( activity, ReportActivity::class.java)
        intent.putExtra("assignment", assignment )
        activity.startActivityForResult(intent, RequestCodes.REPORTING.code)
    }

    /**
     * Same ordinal encoding as goToClearanceCauseSelection, applied to ReportCause and returned
     * under SELECT_CAUSES.
     */
    fun goToReportCauseSelection(activity: Activity, assignment: Assignment?, selectedCauses: List<ReportCause>) {
        val intent = Intent(activity, ReportCausesSelectionActivity::class.java)
        intent.putExtra("assignment", assignment)
        intent.putExtra("causes", selectedCauses.map { it.ordinal }.toIntArray())
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.SELECT_CAUSES.code)
    }

    /**
     * Both objects are cast so they go through the Serializable overload; edit defaults to false
     * and index to 0, and the result returns under NEW_CHECKPOINT.
     */
    fun goToReportCheckpoint(activity: Activity, assignment: Assignment?, checkpoint: Checkpoint, edit: Boolean = false, index: Int = 0) {
        val intent = Intent(activity, ReportCheckpointActivity::class.java)
        intent.putExtra("assignment", assignment as Serializable?)
        intent.putExtra("checkpoint", checkpoint as Serializable)
        intent.putExtra("edit", edit)
        intent.putExtra("index", index)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.NEW_CHECKPOINT.code)
    }

    fun goToReportMarker(activity: Activity, assignment: Assignment?, marker: Marker) {
        val intent = Intent(activity, MarkerActivity::class.java)
        // The marker is editable only while the report has no completion time. For example, a
        // report with completedAt set gives false, while a null assignment or report makes the
        // safe call yield null, which equals null and gives true.
        intent.putExtra("editable", (assignment?.report?.completedAt == null))
        intent.putExtra("deletable", true)
        intent.putExtra("assignment", assignment as Serializable?)
        intent.putExtra("marker", marker as Serializable)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS )
        activity.startActivityForResult(intent, RequestCodes.NEW_MARKER.code)
    }

    /**
     * The product and its report entry both travel as Serializable; the result returns under
     * VIEW_REPORT_PRODUCT.
     */
    fun goToReportProduct(activity: Activity, assignment: Assignment?, product: Product, reportProduct: ReportProduct ) {
        val intent = Intent(activity, ReportProductActivity::class.java)
        intent.putExtra("assignment", assignment)
        intent.putExtra("product", product as Serializable)
        intent.putExtra("report_product", reportProduct as Serializable)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.VIEW_REPORT_PRODUCT.code)
    }

    /**
     * The title may be null; editable defaults to false, and the result returns under VALUES.
     */
    fun goToReportValues(activity: Activity, title: String?, values: Values, editable: Boolean = false) {
        val intent = Intent(activity, ReportValuesActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("values", values)
        intent.putExtra("title", title)
        intent.putExtra("editable", editable)
        activity.startActivityForResult(intent, RequestCodes.VALUES.code)
    }

    /**
     * Opens signature capture for a result under SIGNATURE, with no extras.
     */
    fun goToSignatureInput(activity: Activity) {
        val intent = Intent(activity, SignatureInputActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.SIGNATURE.code)
    }

    /**
     * The assignment may be null and is cast so it goes through the Serializable overload; the
     * screen opens without animation and, with a context, is excluded from recents.
     */
    fun goToStartingAssignment(context: Context? = null, assignment: Assignment?) {
        val intent = Intent(context ?: application, StartingActivity::class.java)
        intent.putExtra("assignment", assignment as Serializable?)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        goToActivity(context, intent, true)
    }

    /**
     * Carries the period, its type, the position and editable, and shares TIME_PERIOD with
     * goToCheckpointEditor.
     */
    fun goToTimeIntervalEditor(activity: Activity, timePeriod: TimePeriod, type: TimePeriodType, position: Int, editable: Boolean = false) {
        val intent = Intent(activity, ReportTimeIntervalEditorActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("time_period", timePeriod)
        intent.putExtra("time_period_type", type)
        intent.putExtra("position", position)
        intent.putExtra("editable", editable)
        activity.startActivityForResult(intent, RequestCodes.TIME_PERIOD.code)
    }

    /**
     * The agency id is sent only when present; the result returns under SELECT_PLANT.
     */
    fun goToTreatmentCentersList(activity: Activity, agencyId: Long? = null) {
        val intent = Intent(activity, TreatmentCentersListActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        agencyId?.let { intent.putExtra("agency_id", it)}
        activity.startActivityForResult(intent, RequestCodes.SELECT_PLANT.code)

    }

    /**
     * Passes the whole recommendations list plus the index of the entry being edited; the result
     * returns under EDIT_VEHICLE_RECOMMENDATION.
     */
    fun goToVehicleRecommendationDetail(activity: Activity, vehicleRecommendations: VehicleRecommendations, index: Int, editable: Boolean ) {
        val intent = Intent(activity, VehiculeRecommendationActivity::class.java)
        intent.putExtra("editable", editable)
        intent.putExtra("vehicle_recommendations", vehicleRecommendations as Serializable)
        intent.putExtra("index", index)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.EDIT_VEHICLE_RECOMMENDATION.code)
    }

    /**
     * Sets its own flags and starts directly instead of going through goToActivity, and it does
     * not wait for a result.
     */
    fun goToVehicleSelection(activity: Activity? = null, vehicle: Vehicle? = null, status: VehicleStatus? = null, editable: Boolean = true) {
        val intent = Intent(activity ?: application, VehicleSelectionActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.putExtra("vehicle", vehicle)
        intent.putExtra("vehicle_status", status)
        intent.putExtra("editable", editable)
        // Without an activity the start uses the application, so a new, cleared task is created
        // and the selection screen becomes the only one.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
        ContextCompat.startActivity(activity ?: application, intent, null)
    }

    /**
     * Opens the vehicle state form for a result under SET_VEHICLE_STATE.
     */
    fun goToVehicleStateForm(activity: Activity, state: VehicleStatusState, newState: Boolean = false, position: Int? = null, editable: Boolean = false) {
        val intent = Intent(activity, VehicleStateActivity::class.java)
        intent.putExtra("vehicle_state", state)
        intent.putExtra("vehicle_new_state", newState)
        intent.putExtra("editable", editable)
        // position is written only when given, so the form can tell an existing entry (position
        // present) from none.
        position?.let {
            intent.putExtra("position", it)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.SET_VEHICLE_STATE.code)
    }

    fun goToVehiclesList(activity: Activity) {
        val intent = Intent(activity, VehiclesListActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.SELECT_VEHICLE.code)
    }

    /**
     * Any of url, title or html may be null; all three are written and the screen decides which to
     * use.
     */
    fun goToWebView(context: Context? = null, url: String? = null, title: String? = null, html: String? = null) {
        val intent = Intent(context ?: application, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("html", html)
        goToActivity(context, intent, true)
    }

    /**
     * Sends plain text through the system share sheet, using subject as the subject, the title and
     * the chooser heading.
     */
    fun shareContent(context: Context? = null, subject: String?, text: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_TITLE, subject)
        // With a null context no chooser is shown.
        context?.let { it.startActivity(Intent.createChooser(intent, subject)) }
    }

    /**
     * Kotlin picks this overload for an Activity argument, the other overload for the list
     * fragment. The assignment screen opens without animation and returns under ASSIGNMENT.
     */
    fun goToAssignment(activity: Activity, assignment: Assignment?, campaign: Campaign? = null) {
        val intent = Intent(activity, AssignmentActivity::class.java)
        intent.putExtra("assignment", assignment)
        intent.putExtra("campaign", campaign)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivityForResult(intent, RequestCodes.ASSIGNMENT.code)
    }

    /**
     * Differs from the Context overload by also passing "can_be_edited" true and by waiting for a
     * result under NEW_MARKER.
     */
    fun goToMarkerDetail(activity: Activity, marker: Marker? = null) {
        val intent = Intent(activity, MarkerActivity::class.java)
        intent.putExtra("can_be_edited", true)
        intent.putExtra("editable", false)
        intent.putExtra("marker", marker)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivityForResult(intent, RequestCodes.NEW_MARKER.code)
    }

}
