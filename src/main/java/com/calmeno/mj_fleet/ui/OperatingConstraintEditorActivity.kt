/*
 * Edits one operational constraint chosen from a list passed in the launching intent, then returns
 * the whole list as the activity result. The "index" extra selects the entry, and -1 builds a
 * fresh constraint that joins the list only on validation. Each edit changes the constraint and
 * calls callOnDataChanged, which runs onDataChanged to rebuild the adapter from the constraint's
 * current state. Validation rejects a constraint with no time spans, or one whose category another
 * entry already uses, before writing it into the list and returning the list through
 * finishActivity.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAddButtonBinding
import com.calmeno.mj_fleet.model.entities.OperationalConstraint
import com.calmeno.mj_fleet.model.entities.OperationalConstraintCategories
import com.calmeno.mj_fleet.model.entities.OperationalConstraints
import com.calmeno.mj_fleet.model.entities.TimeSpan
import com.calmeno.mj_fleet.model.entities.TimeSpans
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.ButtonDeleteItem
import com.calmeno.mj_fleet.ui.items.ConstraintTimeSpanListItem
import com.calmeno.mj_fleet.ui.items.EditableItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.SpinnerItem
import com.calmeno.mj_fleet.ui.items.SpinnerItemData
import com.calmeno.mj_fleet.utils.log
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast

class OperatingConstraintEditorActivity : GenericDetailActivity() {

    companion object {
        val TAG by lazy { "OperatingConstraintEditorActivity" }
    }

    /**
     * Starts empty, so the spinner has no options until setupView copies in the agency's
     * categories.
     */
    private var categories = OperationalConstraintCategories()
    /**
     * A missing extra gives 0, the first entry, while -1 marks a new constraint.
     */
    val index: Int by lazy { intent?.getIntExtra("index", 0) ?: 0 }
    val operationalConstraints: OperationalConstraints by lazy {
        // The "operating_constraints" extra is required: the !! throws if it is absent or is not a
        // list.
        @Suppress("UNCHECKED_CAST")
        OperationalConstraints((intent?.getSerializableExtra("operating_constraints") as? List<OperationalConstraint>)!!)
    }

    // an index of -1 means a new constraint is being created
    val constraint: OperationalConstraint by lazy {
        val i = intent?.getIntExtra("index", 0) ?: 0
        when (i) {
            -1 -> OperationalConstraint(null, TimeSpans(), -1L, "")
            else -> operationalConstraints[i]
        }
    }

    /**
     * Sends back the full list, including any add, replace or removal, under the same key the
     * activity was launched with.
     */
    private fun finishActivity() {
        val resultIntent = Intent()
        resultIntent.putExtra("operating_constraints", operationalConstraints)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun setupView() {
        super.setupView()

        // If the agency has no categories, the empty default stays; otherwise the view is rebuilt
        // so the spinner lists them.
        mViewModel.selectedAgency.operationalConstraintCategories?.let {
            categories = it
            callOnDataChanged()
        }

        setMainTitle(getString(R.string.title_operating_constraint))

        // In read-only mode there is no validate action, and the bottom button is hidden instead.
        if (isEditable)
            setOnValidateListener {

                // check that at least one time span is set
                if (constraint.timeSpans.size == 0) {
                    StyleableToast.makeText(this, getString(R.string.toast_place_missing_time_span), Toast.LENGTH_LONG, R.style.AppTheme_ToastStyle_Error).show()
                    return@setOnValidateListener
                }

                // Set when any other entry shares the category. The loop's own index shadows the
                // property, so this.index is needed to skip the entry being edited, and a new
                // constraint (-1) is compared with every entry.
                var alreadyExists = false

                // check if the category is already used in another constraint
                operationalConstraints.forEachIndexed { index, other ->
                    if (other.categoryId == constraint.categoryId && index != this.index)
                        alreadyExists = true
                }
                if (alreadyExists) {
                    StyleableToast.makeText(this, getString(R.string.toast_operational_constraint_duplicate), Toast.LENGTH_LONG, R.style.AppTheme_ToastStyle_Error).show()
                    return@setOnValidateListener
                }

                // A new constraint is appended, and an existing one replaces its own slot.
                if (index == -1) {
                    operationalConstraints.add(constraint)
                }
                else {
                    operationalConstraints[index] = constraint
                }

                finishActivity()
            }
        else
            hideBottomButton()
    }

    override fun onDataChanged() {
        // The whole list is rebuilt on every change, so item callbacks only change the constraint
        // and trigger this method again.
        adapter.clear()

        Section().apply {
            add(GroupHeaderItem(getString(R.string.constraint_type)))
            add(
                SpinnerItem(
                    constraint.categoryId.toString(), categories.map {
                        SpinnerItemData(it.id.toString(), it.title ?: "")
                    }.toMutableList(),
                    isEditable, {
                        constraint.categoryTitle = it.label
                        // A value that is not a number falls back to 0: "12" gives 12, but ""
                        // gives 0.
                        constraint.categoryId = it.value.toLongOrNull() ?: 0L
                        callOnDataChanged()
                    }
                )
            )
        }.run { adapter.add(this) }

        Section().apply {
            add(GroupHeaderItem(getString(R.string.operating_constraint_time_spans)))
            addAll(
                constraint.timeSpans.mapIndexed { i, span ->
                    ConstraintTimeSpanListItem(
                        span,
                        isEditable,
                        {
                            // i is the position captured when this view was built, and rebuilding
                            // right after the removal keeps the positions in step with the list.
                            constraint.timeSpans.removeAt(i)
                            callOnDataChanged()
                        }
                    )
                }
            )
            // The add button disappears once three spans exist, so the count stays at three or
            // fewer.
            if (isEditable && constraint.timeSpans.size < 3) {
                val addItem: EditableItem<ItemAddButtonBinding> = ButtonAddItem(getString(R.string.button_add_time_span), null, View.OnClickListener {
                    log("Add time span", TAG)
                    constraint.timeSpans.add(TimeSpan(0, 23, ArrayList()))
                    log("constraint.timeSpans.size = ${constraint.timeSpans.size}", TAG)
                    callOnDataChanged()
                })
                addItem.isEditable = true
                add(addItem)
            }
        }.run { adapter.add(this) }

        // Delete is offered only for an entry already in the list, since -1 is not a position that
        // can be removed.
        if (isEditable && index != -1)
            adapter.add(
                ButtonDeleteItem{
                    operationalConstraints.removeAt(index)
                    finishActivity()
                }
            )
    }

    /**
     * Back finishes without setting a result, so edits are not returned to the caller.
     */
    override fun handleBackRequest(item: MenuItem?) { finish() }
}
