/*
 * Shows one assignment in a data-bound layout: onCreateView inflates it, passes the assignment to
 * it and sets the status icon, tint, label, report flag and update time. onViewCreated then sends
 * clicks on the whole view to the listener and marks urgent titles with an icon. binding is
 * assigned in onCreateView and read in onViewCreated, so that order is required. A null listener
 * means clicks do nothing, and a null assignment is passed on to callbacks as null.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentAssignmentBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentPriority
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.ui.extensions.clearCompoundDrawables
import com.calmeno.mj_fleet.utils.colorStateListOf
import java.text.SimpleDateFormat
import java.util.Locale

class AssignmentFragment(private val assignment: Assignment? = null, private val listener: AssignmentFragmentListener? = null) :
    Fragment() {

    private lateinit var binding: FragmentAssignmentBinding

    interface AssignmentFragmentListener {
        fun onReportClick(assignment: Assignment?)
        fun onItemClick(assignment: Assignment?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_assignment, container, false)
            as FragmentAssignmentBinding

        with(viewBinding) {
            binding = this
            // Inside with, a bare assignment names the binding's variable, so the fragment's field
            // must be qualified with this@AssignmentFragment.
            assignment = this@AssignmentFragment.assignment

            val statusDrawable = AssignmentStatus.getDrawable(this@AssignmentFragment.assignment?.status)
            assignmentState.icon = ContextCompat.getDrawable(binding.root.context, statusDrawable)

            val color = AssignmentStatus.getColor(this@AssignmentFragment.assignment?.status)
            // Is true only when an assignment exists and isFinished returns true, so a null
            // assignment gives false.
            reportCreated = this@AssignmentFragment.assignment?.isFinished() == true
            assignmentState.backgroundTintList = colorStateListOf(ContextCompat.getColor(requireContext(), color))

            reportButton.setOnClickListener {
                listener?.onReportClick(this@AssignmentFragment.assignment)
            }

            // Shows nothing when there is no update time, otherwise day/month/year and 24-hour
            // time in the device locale.
            labelInterventionTime.text = if (this@AssignmentFragment.assignment?.updatedAt == null) {
                ""
            } else {
                this@AssignmentFragment.assignment?.updatedAt?.let {
                    SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(it)
                }
            }

            // Uses the created-status text when either the assignment or its status is null.
            assignmentState.text = this@AssignmentFragment.assignment?.status?.let { getString(it.stringRes) } ?: getString(R.string.status_created)
        }

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnClickListener {
            listener?.onItemClick(assignment)
        }

        if (assignment?.priority == AssignmentPriority.URGENT) {
            // The icon goes in the right-hand slot, since the arguments run left, top, right,
            // bottom.
            binding.assignmentTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mandatory, 0)
        } else {
            // Clears any icon left from an earlier urgent state.
            binding.assignmentTitle.clearCompoundDrawables()
        }
    }
}
