/*
 * Shows a dialog offering two ways to start a new assignment: submit to operations, or write a
 * report. Each choice logs a tracking event picked by the dialog's origin, opens the
 * new-assignment screen through the navigator with its report flag and the optional customer,
 * place and marker ids, then dismisses. The companion show method is the entry point that builds
 * the dialog with these values.
 */
package com.calmeno.mj_fleet.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.DialogNewAssignmentBinding
import com.calmeno.mj_fleet.interfaces.AppNavigator
import com.calmeno.mj_fleet.services.TrackingEvent
import com.calmeno.mj_fleet.services.TrackingService

class NewAssignmentDialog(
    private val trackingService: TrackingService? = null,
    private val appNavigator: AppNavigator? = null,
    private val customerId: Long? = null,
    private val placeId: Long? = null,
    private val markerId: Long? = null,
    private val origin: NewAssignmentDialogOrigin? = null
) : DialogFragment() {
    /**
     * Assigned in onCreateDialog; the button listeners read it only after that.
     */
    private lateinit var binding: DialogNewAssignmentBinding

    /**
     * The report flag picks the action label. Example: origin PLACE with report true logs the
     * place event with the report label.
     */
    fun track(report: Boolean) {
        val event: TrackingEvent = when (origin) {
            NewAssignmentDialogOrigin.REPORT -> TrackingService.EVENT_INTERVENTION_COMPTE_RENDU_NOUVELLE_INTERVENTION
            NewAssignmentDialogOrigin.ASSIGNMENTS -> TrackingService.EVENT_INTERVENTION_NOUVELLE_INTERVENTION
            NewAssignmentDialogOrigin.PLACE -> TrackingService.EVENT_LIEU_NOUVELLE_INTERVENTION
            NewAssignmentDialogOrigin.MARKER -> TrackingService.EVENT_OUVRAGE_NOUVELLE_INTERVENTION
            NewAssignmentDialogOrigin.CUSTOMER -> TrackingService.EVENT_CLIENT_NOUVELLE_INTERVENTION
            // With no origin, the method returns before logging, so nothing is tracked.
            null -> return
        }

        // A null tracking service skips logging without error.
        trackingService?.logEvent(
            event = event,
            action = if(report) "Rédiger le compte Rendu" else "Soumettre à l'exploitation",
            name = "clic_nouvelle_intervention"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so this style is already set when the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.AppTheme_AlertDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated first so the button listeners below can be attached before the view is set.
        binding = DialogNewAssignmentBinding.inflate(layoutInflater)
        return AlertDialog.Builder(requireActivity(),R.style.RoundedCornersDialog).apply {
            // The label makes dismiss target the fragment, because inside apply the receiver is
            // the builder.
            binding.negative.setOnClickListener { this@NewAssignmentDialog.dismiss() }
            binding.buttonExploit.setOnClickListener {
                track(false)
                // false selects the operations path. With a null navigator, nothing opens, but the
                // dialog still dismisses.
                appNavigator?.goToNewAssignment(
                    requireContext(),
                    false,
                    customerId,
                    placeId,
                    markerId
                )
                this@NewAssignmentDialog.dismiss()
            }
            binding.buttonCr.setOnClickListener {
                track(true)
                appNavigator?.goToNewAssignment(
                    requireContext(),
                    true,
                    customerId,
                    placeId,
                    markerId
                )
                this@NewAssignmentDialog.dismiss()
            }


            // The buttons come from the custom layout rather than the builder's own buttons.
            setView(binding.root)
        }.create()
    }


    companion object {
        fun show(
            trackingService: TrackingService,
            supportFragmentManager: FragmentManager,
            appNavigator: AppNavigator,
            origin: NewAssignmentDialogOrigin,
            customerId: Long? = null,
            placeId: Long? = null,
            markerId: Long? = null
        ) {
            // Every constructor value is passed here, so the origin is always set when the dialog
            // opens this way.
            val newAssignmentDialog = NewAssignmentDialog(trackingService, appNavigator, customerId, placeId, markerId, origin)
            newAssignmentDialog.show(
                supportFragmentManager,
                NewAssignmentDialog::class.java.simpleName
            )
        }
    }
}
