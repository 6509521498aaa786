/*
 * A header row for one assignment that shows its status chip and a start-intervention button. The
 * button's visibility and text depend on the status, the current user's role and whether the
 * assignment is assigned to that user. Clicks are not handled here but passed to the listener the
 * caller supplies, and the given context resolves drawables and strings.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAssignmentTitleBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Role
import com.calmeno.mj_fleet.utils.colorStateListOf
import com.xwray.groupie.viewbinding.BindableItem

class AssignmentTitleItem(
    private val context: Context,
    private val assignment: Assignment,
    private val listener: View.OnClickListener
) : BindableItem<ItemAssignmentTitleBinding>() {

    override fun bind(viewBinding: ItemAssignmentTitleBinding, position: Int) {
        with(viewBinding) {
            this.assignment = this@AssignmentTitleItem.assignment

            // SCHEDULED shows the button to any operator. ACCEPTED and INCOMING show it only to an
            // operator who is also the assignee. Every other status or role gets INVISIBLE, which
            // keeps the button's layout space.
            startInterventionButton.visibility = when (this@AssignmentTitleItem.assignment.status) {
                // For example, an operator on a SCHEDULED assignment assigned to someone else sees
                // the button with the handle_assignment text instead of start_intervention.
                AssignmentStatus.SCHEDULED -> {
                    if (this@AssignmentTitleItem.assignment.myRole == Role.OPERATOR) {
                        if (this@AssignmentTitleItem.assignment.assignedToMe)
                            startInterventionButton.setText(R.string.start_intervention)
                        else startInterventionButton.setText(R.string.handle_assignment)
                        View.VISIBLE
                    } else
                        View.INVISIBLE
                }

                AssignmentStatus.ACCEPTED, AssignmentStatus.INCOMING -> {
                    if (this@AssignmentTitleItem.assignment.myRole == Role.OPERATOR && this@AssignmentTitleItem.assignment.assignedToMe) {
                        startInterventionButton.setText(R.string.start_intervention)
                        View.VISIBLE
                    } else
                        View.INVISIBLE
                }

                else -> View.INVISIBLE
            }
            // The icon resolves through the item's context, while the tint below uses the binding
            // root's context.
            assignmentState.icon = ContextCompat.getDrawable(context, AssignmentStatus.getDrawable(this@AssignmentTitleItem.assignment.status))
            assignmentState.backgroundTintList =
                colorStateListOf(ContextCompat.getColor(root.context, AssignmentStatus.getColor(this@AssignmentTitleItem.assignment.status)))
            // The listener is attached whatever the visibility, and an invisible view receives no
            // touches.
            startInterventionButton.setOnClickListener(listener)
            // A null status falls back to the status_created label, as for the chip colours.
            assignmentState.text = context.getString(this@AssignmentTitleItem.assignment.status?.stringRes ?: R.string.status_created)
        }
    }

    override fun initializeViewBinding(view: View): ItemAssignmentTitleBinding = ItemAssignmentTitleBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_assignment_title
}
