/*
 * Shows one operational constraint as a page, with its category title and a text block listing its
 * time spans. Tapping the page reports the constraint to the listener given at construction. With
 * no constraint the page is empty and taps do nothing.
 */
package com.calmeno.mj_fleet.ui.items.constraints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentOperationalConstraintBinding
import com.calmeno.mj_fleet.model.entities.OperationalConstraint
import com.calmeno.mj_fleet.model.entities.TimeSpan

class OperationalConstraintFragment(
    private val oc: OperationalConstraint? = null,
    private val lisetenr: OnClickListener? = null
): Fragment() {
    private lateinit var binding: FragmentOperationalConstraintBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOperationalConstraintBinding.inflate(inflater, container,false)
        binding.constraintType.text = oc?.categoryTitle
        val sb = StringBuilder()
        // Each span becomes one line of "- " plus the formatted text and a newline, with the days
        // joined by commas through TimeSpan.getDayName; no spans leaves the text empty.
        for (ts in oc?.timeSpans.orEmpty()) {
            sb.append("- ")
            sb.append(getString(R.string.constraint_timespans_content, ts.from.toString(), ts.to.toString(),
                ts.days.joinToString(", ") { TimeSpan.getDayName(it) }))
            sb.append("\n")
        }
        binding.timespan.text = sb.toString()
        // Nothing is reported when oc or the listener is null.
        binding.root.setOnClickListener { oc?.let { lisetenr?.onClick(it) } }
        return binding.root
    }
    interface OnClickListener {
        fun onClick(constraint: OperationalConstraint)
    }
}
