/*
 * Shows the departure details of one Assignment received through the launching Intent: a day and
 * time label, the planner's name, and a list of up to three sections for the vehicle, the team and
 * the operator comment. setupView reads the assignment, reports it as read through the view model
 * when assignedToMe is true and operatorReadAt is null, then fills the texts and the adapter.
 * setupBinding hands the binding whatever assignment holds at that moment. Going back just
 * finishes.
 */
package com.calmeno.mj_fleet.ui

import android.os.Build
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityStartingBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentUser
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.SeparatorItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentBaseItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentHeaderItem
import com.calmeno.mj_fleet.utils.isSameDay
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class StartingActivity : BaseActivity<ActivityStartingBinding>(R.layout.activity_starting) {

    // region Properties
    private var assignment: Assignment? = null
    private val assignmentDetailAdapter = GroupieAdapter()
    // endregion

    // region Bindings
    override fun setupBinding() {
        super.setupBinding()
        // The assignment field is set only in setupView, so this call passes null unless setupView
        // has already run.
        binding.setAssignment(assignment)
    }
    // endregion

    // region Implementation
    override fun setupView() {
        // Set before super.setupView so the value is already in place when the base implementation
        // runs.
        defaultStatusBarColorRes = R.color.secondaryDarkColor
        super.setupView()
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val extras = intent
        // Both branches go through as?, so a missing or wrong-typed extra leaves assignment null
        // and every later use falls back through safe calls.
        assignment = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getSerializableExtra("assignment", Assignment::class.java)
        } else {
            extras?.getSerializableExtra("assignment")
        } as? Assignment)
        assignment?.let {
            // Marking happens only for an unread assignment with assignedToMe set, so reopening
            // one that is already read does not call assignmentRead again.
            if (it.assignedToMe && it.operatorReadAt == null) {
                mViewModel.assignmentRead(it)
            }
        }

        // Today is checked first, then the calendar day one day after now; any other date uses the
        // template with dd/MM/yyyy. A null minStartedAt fails both checks and reaches the template
        // branch with a null argument.
        binding.startingDay.text = when {
            assignment?.minStartedAt?.isSameDay(Date()) == true -> getString(R.string.today_s_departure)
            assignment?.minStartedAt?.isSameDay(
                Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time
            ) == true -> getString(R.string.tomorrow_s_departure)
            else -> getString(
                R.string.template_departure_on,
                assignment?.minStartedAt?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it) }
            )
        }
        binding.startingTime.text = getString(
            R.string.template_departure_time,
            assignment?.minStartedAt?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it) }
        )
        // Reads the two texts just set above, so it must stay after them; the title is the day
        // label, a space, then the time label.
        title = "${binding.startingDay.text} ${binding.startingTime.text}"
        binding.planer.text = getString(
            R.string.template_departure_planer,
            assignment?.manager?.fullName
        )

        binding.assignmentDetailList.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.assignmentDetailList.adapter = assignmentDetailAdapter
        // Sections appear in the order they are added below: vehicle, team, then comment.
        assignmentDetailAdapter.clear()
        // The vehicle section is skipped entirely when there is no vehicle.
        if (assignment?.vehicle != null) {
            Section().run {
                setHeader(AssignmentHeaderItem(getString(R.string.label_assigned_vehicle)))
                add(SeparatorItem(true))
                // A null code becomes an empty string and the registration is uppercased with the
                // default locale, while null brand or model are passed to the template as they
                // are.
                add(
                    AssignmentBaseItem(
                        typeLabel = getString(
                            R.string.template_code_parc_registration_number,
                            assignment?.vehicle?.code.orEmpty(),
                            assignment?.vehicle?.registrationNumber?.uppercase(Locale.getDefault())
                        ),
                        typeValue = getString(
                            R.string.template_vehicle_label,
                            assignment?.vehicle?.brand,
                            assignment?.vehicle?.model
                        ),
                        icon = ContextCompat.getDrawable(this@StartingActivity, R.drawable.ic_vehicle)
                    )
                )
                assignmentDetailAdapter.add(this)
            }
        }

        // The team section is always added; with no operators and no teammates its header shows a
        // count of 0.
        Section().run {
            // mutableMapOf keeps insertion order, so operators come first, then teammates. A user
            // that is equal to one already in the map keeps its first position but gets the
            // teammate label, and the header count is the number of distinct users.
            val teammates = mutableMapOf<AssignmentUser, String>().apply {
                assignment?.operators?.sortedWith(::compareUsersByName)?.forEach {
                    put(it, getString(R.string.label_operator))
                }
                assignment?.teammates?.sortedWith(::compareUsersByNameFallback)?.forEach {
                    put(it, getString(R.string.label_teammate))
                }
            }
            setHeader(
                GroupHeaderItem(
                    title = getString(R.string.label_team),
                    count = teammates.size,
                    foregroundColor = R.color.tertiaryDarkColor
                )
            )
            add(SeparatorItem(true))
            // map is used only for its side effect; each entry becomes one row, in map order.
            teammates.map { entry ->
                add(
                    AssignmentBaseItem(
                        typeLabel = entry.value,
                        typeValue = entry.key.fullName(),
                        icon_url = entry.key.avatarUrl
                    )
                )
            }
            assignmentDetailAdapter.add(this)
        }

        // Null, empty or whitespace-only comments skip this section.
        if (!assignment?.operatorComment.isNullOrBlank()) {
            Section().run {
                setHeader(AssignmentHeaderItem(getString(R.string.label_comment)))
                add(SeparatorItem(true))
                // The comment is shown through a text-input item switched to read-only.
                add(TextInputItem(assignment?.operatorComment, "").apply {
                    isEditable = false
                })
                assignmentDetailAdapter.add(this)
            }
        }
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }
    // endregion

    // region Companion
    companion object {
        /**
         * Orders by lastName, then by firstName when last names are equal. A null on the left
         * yields 0, while a null on the right is compared as an empty string, so "B" against null
         * gives a positive result.
         */
        private fun compareUsersByName(u1: AssignmentUser, u2: AssignmentUser): Int {
            return when {
                u1.lastName == u2.lastName -> u1.firstName?.compareTo(u2.firstName ?: "") ?: 0
                else -> u1.lastName?.compareTo(u2.lastName ?: "") ?: 0
            }
        }

        /**
         * Applies the same lastName-then-firstName rules as compareUsersByName, here to the
         * teammates list.
         */
        private fun compareUsersByNameFallback(u1: AssignmentUser, u2: AssignmentUser): Int {
            return when {
                u1.lastName == u2.lastName -> u1.firstName?.compareTo(u2.firstName ?: "") ?: 0
                else -> u1.lastName?.compareTo(u2.lastName ?: "") ?: 0
            }
        }
    }
    // endregion

}
