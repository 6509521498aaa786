/*
 * Shows a dialog with one positive button that dismisses it and then runs the optional callback
 * passed to the constructor. The companion's show creates the fragment with that callback and
 * displays it.
 */
package com.calmeno.mj_fleet.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.DialogVehiculeDeclarationCompleteBinding

class VehicleDeclarationCompleteFragment(private val onPositiveButton: (() -> Unit)? = null) : DialogFragment() {

    private lateinit var binding: DialogVehiculeDeclarationCompleteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is set in onCreate so that it is in place before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.AppTheme_AlertDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogVehiculeDeclarationCompleteBinding.inflate(layoutInflater)

        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireActivity(), R.style.RoundedCornersDialog)

        binding.positive.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback acts with the
            // dialog already closing.
            dismiss()
            onPositiveButton?.invoke()
        }

        builder.setView(binding.root)

        return builder.create()
    }

    companion object {
        fun show(supportFragmentManager: FragmentManager, function: (() -> Unit)?) {
            VehicleDeclarationCompleteFragment(function)
                .show(supportFragmentManager, VehicleDeclarationProposalFragment::class.java.simpleName)
        }
    }
}
