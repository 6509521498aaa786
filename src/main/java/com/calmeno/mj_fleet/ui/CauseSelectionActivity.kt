/*
 * Lists trigger causes in a vertical RecyclerView backed by a Groupie adapter and returns the
 * chosen ones to the caller. Subclasses fill the adapter through the setupCausesList hook, which
 * setupView calls after the list is configured, and they keep selectedCauses up to date. Both the
 * validate button and the validate menu item put selectedCauses into a result intent as an int
 * array under "causes" and finish with RESULT_OK. A back request finishes without a result.
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityCauseSelectionBinding
import com.xwray.groupie.GroupieAdapter

/**
 * Activity to propose a user to select trigger causes from list
 */
open class CauseSelectionActivity : BaseActivity<ActivityCauseSelectionBinding>(
    R.layout.activity_cause_selection
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this,"Vehicles")

    }


    /**
     * Returns the selected causes when the validation button is clicked.
     */
    override fun setupObservers() {
        super.setupObservers()
        binding.validateButton.setOnClickListener {
            Intent().let {
                // When selectedCauses is null the extra is stored as null, so the caller must
                // handle a missing array.
                it.putExtra("causes", selectedCauses?.toIntArray())
                setResult(Activity.RESULT_OK, it)
                finish()
            }
        }
    }

    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Orientation comes from a throwaway vertical layout manager, so the dividers match the
        // manager set on the list below.
        val dl = DividerItemDecoration(
            this,
            LinearLayoutManager(this, RecyclerView.VERTICAL, false).orientation
        )
        // If the drawable cannot be resolved, the decoration keeps its default divider.
        ContextCompat.getDrawable(
            this,
            R.drawable.horizontal_divider
        )?.let(dl::setDrawable)
        binding.causesList.let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.addItemDecoration(dl)
            it.adapter = causeListAdapter
        }

        // Runs last so that subclasses add items to an adapter that is already attached to the
        // list.
        setupCausesList()
    }

    /**
     * Hook for subclasses; by default the list stays empty.
     */
    open fun setupCausesList() = Unit

    var selectedCauses: MutableList<Int>? = null
    val causeListAdapter = GroupieAdapter()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Same result path as the validate button: the current selection is returned with
        // RESULT_OK.
        return if (item.itemId == R.id.menu_validate) {
            Intent().apply {
                putExtra("causes", selectedCauses?.toIntArray())
            }.let { intent ->
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no causes.
     */
    override fun handleBackRequest(item: MenuItem?) = finish()

}
