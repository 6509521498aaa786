/*
 * Shows a single assignment item as one page, in a vertical RecyclerView. onCreateView inflates
 * the layout and keeps its binding. onViewCreated then builds a new Groupie adapter that holds
 * only that item and attaches it to the list. The two callbacks must run in that order, because
 * _binding is lateinit and only onCreateView assigns it.
 */
package com.calmeno.mj_fleet.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentSingleAssignmentBinding
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentItem
import com.xwray.groupie.GroupieAdapter

class AssignmentFragment(
    private val activity: BaseActivity<*>? = null,
    private val assignmentItem: AssignmentItem? = null
) : Fragment() {

    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var _binding: FragmentSingleAssignmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSingleAssignmentBinding
            .bind(inflater.inflate(R.layout.fragment_single_assignment, container, false))
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(GroupieAdapter()) {
            // With no item, the adapter stays empty and the page shows a blank list.
            assignmentItem?.let { add(it) }
            _binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            _binding.recyclerView.adapter = this
        }
    }
}
