/*
 * A Groupie list row that shows one assignment. It renders a status chip with an icon, a tint and
 * a label, a title built from the reference and the internal reference, and a marker for urgent
 * assignments. It also shows the last update time and a report button that opens the report
 * screen. Equality, hashCode and getId all rest on the assignment id alone, so the list treats
 * rows with the same id as the same item even when other fields differ.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentAssignmentBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentPriority
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.ui.extensions.clearCompoundDrawables
import com.calmeno.mj_fleet.ui.fragments.AssignmentsListFragment
import com.calmeno.mj_fleet.utils.colorStateListOf
import com.calmeno.mj_fleet.utils.log
import com.xwray.groupie.viewbinding.BindableItem
import java.text.SimpleDateFormat
import java.util.Locale

class AssignmentSmallItem(private val activity: BaseActivity<*>, assignment: Assignment) :
    BindableItem<FragmentAssignmentBinding>() {

    /**
     * Readable by callers such as adapters, but only this class can replace the wrapped
     * assignment.
     */
    var assignment: Assignment = assignment
        private set

    companion object {
        private val TAG by lazy { "AssignmentSmallItem" }
    }

    /**
     * Two items wrapping different copies of the same assignment, for example id 42 before and
     * after a status change, are equal here, which stays consistent with hashCode and getId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AssignmentSmallItem
        if (assignment.id != other.assignment.id) return false
        return true
    }

    /**
     * This stable id comes from the assignment id and matches equals and hashCode.
     */
    override fun getId(): Long = assignment.id

    override fun hashCode(): Int {
        return assignment.id.hashCode()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(viewBinding: FragmentAssignmentBinding, position: Int) {
        // The log line uses the list fragment's tag, not this class's TAG.
        log("Bind item #$position", AssignmentsListFragment.TAG)
        viewBinding.apply {
            // Inside apply, the binding's own "assignment" variable shadows the item's property
            assignmentState.icon = ContextCompat.getDrawable(root.context, AssignmentStatus.getDrawable(this@AssignmentSmallItem.assignment.status))
            reportCreated = this@AssignmentSmallItem.assignment.isFinished()
            assignmentState.backgroundTintList =
                colorStateListOf(ContextCompat.getColor(root.context, AssignmentStatus.getColor(this@AssignmentSmallItem.assignment.status)))
            // This hands the entity to the data-bound layout, and the lifecycle owner set next
            // lets bound expressions follow the activity's lifecycle.
            assignment = this@AssignmentSmallItem.assignment
            lifecycleOwner = activity
            // For example, reference "A-12" with a null or blank internal reference shows just
            // "A-12". Otherwise both values are passed to the assignment_title_template string.
            assignmentTitle.text = if (this@AssignmentSmallItem.assignment.internalReference.isNullOrBlank()) this@AssignmentSmallItem.assignment.reference
            else activity.getString(R.string.assignment_title_template, this@AssignmentSmallItem.assignment.reference, this@AssignmentSmallItem.assignment.internalReference)
            // Only URGENT gets the end drawable. Other priorities clear it so that a recycled view
            // does not keep the marker from a previous row.
            if (this@AssignmentSmallItem.assignment.priority == AssignmentPriority.URGENT)
                assignmentTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mandatory, 0)
            else
                assignmentTitle.clearCompoundDrawables()
            reportCreated = this@AssignmentSmallItem.assignment.isFinished()
            // The click captures the item's assignment, not the binding variable, and navigates
            // through the activity's app navigator.
            reportButton.setOnClickListener {
                activity.appNavigator.goToReport(activity, this@AssignmentSmallItem.assignment)
            }
            // A non-null updatedAt is formatted as day/month/year with 24-hour time in the default
            // locale. Null gives empty text, which also clears a time left over from a recycled
            // row.
            labelInterventionTime.text = this@AssignmentSmallItem.assignment.updatedAt?.run {
                SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(this)
            } ?: ""
            // A null status falls back to the status_created label.
            assignmentState.text = activity.getString(this@AssignmentSmallItem.assignment.status?.stringRes ?: R.string.status_created)
        }
    }

    override fun initializeViewBinding(view: View): FragmentAssignmentBinding = FragmentAssignmentBinding.bind(view)
    override fun getLayout(): Int = R.layout.fragment_assignment
}
