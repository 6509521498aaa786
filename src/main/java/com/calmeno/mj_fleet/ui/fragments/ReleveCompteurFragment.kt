/*
 * Shows one meter reading as a small card with its hour count, its last update time and the label
 * of its intervention type. The reading and click callback come through the constructor. Tapping
 * the view hands the reading to the callback.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentReleveCompteurBinding
import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.ui.markers.ReleveCompteur
import java.text.SimpleDateFormat
import java.util.Locale

class ReleveCompteurFragment(private val releveCompteur: ReleveCompteur? = null, private val onClick: ((ReleveCompteur) -> Unit)? = null) : Fragment() {
    private lateinit var binding: FragmentReleveCompteurBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_releve_compteur, container, false)
        // A reading of 1200 shows as "1200h"; with no reading the text stays null.
        binding.compteur.text = releveCompteur?.let { "${it.compteur}h" }
        binding.labelInterventionTime.text = releveCompteur?.updatedAt?.let { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(it) }
        // Finds the intervention type whose value equals the reading's assignmentType; no match or
        // no reading leaves the title empty.
        val type = InterventionType.entries.firstOrNull { it.value == releveCompteur?.assignmentType }
        binding.assignmentTitle.text = type?.label ?: ""
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tap does nothing when either the reading or the callback is null.
        view.setOnClickListener { releveCompteur?.let { onClick?.invoke(it) } }
    }
}
