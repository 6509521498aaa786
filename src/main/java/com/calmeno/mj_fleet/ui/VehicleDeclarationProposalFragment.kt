/*
 * Offers the user a dialog to declare a vehicle, with the given name placed in its title. Both
 * buttons log a tracking event and dismiss the dialog. The positive button also asks the navigator
 * to open vehicle selection. The companion's show stores the current time in preferences before
 * displaying the dialog.
 */
package com.calmeno.mj_fleet.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.databinding.DialogVehiculeDeclarationProposalBinding
import com.calmeno.mj_fleet.interfaces.AppNavigator
import com.calmeno.mj_fleet.interfaces.PreferencesManager
import com.calmeno.mj_fleet.services.TrackingService
import java.util.Date

class VehicleDeclarationProposalFragment(
    private val name: String? = null,
    private val appNavigator: AppNavigator? = null
) : DialogFragment() {

    private lateinit var binding: DialogVehiculeDeclarationProposalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.AppTheme_AlertDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogVehiculeDeclarationProposalBinding.inflate(layoutInflater)

        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireActivity(), R.style.RoundedCornersDialog)

        // The name is formatted into the string resource and may be null when the constructor
        // default is used.
        binding.title.text = getString(R.string.dialog_title_select_vehicle_template, name)

        binding.negative.setOnClickListener {
            (requireActivity().application as MJFleetApplication).trackingService.logEvent(
                TrackingService.EVENT_DECLARATION_VEHICULE, "Clic sur Plus tard", "vehicule_modal"
            )
            dismiss()
        }
        binding.positive.setOnClickListener {
            // Here the dialog is dismissed before logging and navigating, whereas the negative
            // button logs first.
            dismiss()
            (requireActivity().application as MJFleetApplication).trackingService.logEvent(
                TrackingService.EVENT_DECLARATION_VEHICULE, "Clic sur D\u00e9clar\u00e9 V\u00e9hicule", "vehicule_modal"
            )
            // The nullable host activity is passed on, and nothing happens when no navigator was
            // supplied.
            appNavigator?.goToVehicleSelection(activity)
        }

        builder.setView(binding.root)

        return builder.create()
    }

    companion object {
        fun show(
            supportFragmentManager: FragmentManager,
            name: String,
            appNavigator: AppNavigator,
            mPreferencesManager: PreferencesManager
        ) {
            // This stores the current time in epoch milliseconds under
            // last_vehicle_dialog_display_date. When preferences is null nothing is stored, but
            // the dialog is still shown.
            mPreferencesManager.preferences?.edit { putLong("last_vehicle_dialog_display_date", Date().time) }

            val dialog = VehicleDeclarationProposalFragment(name, appNavigator)
            dialog.show(supportFragmentManager, VehicleDeclarationProposalFragment::class.java.simpleName)
        }
    }
}
