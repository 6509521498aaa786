/*
 * Shows a list of title and value rows passed in through the launching Intent and, when the caller
 * allows it, hands the same Values back as the activity result. The values, title and editable
 * extras are read lazily, on first use in setupView. Validating finishes with RESULT_OK and the
 * unchanged Values; going back finishes without a result, so the caller gets RESULT_CANCELED.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.os.Build
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityReportValuesBinding
import com.calmeno.mj_fleet.model.Values
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.xwray.groupie.GroupieAdapter

class ReportValuesActivity : BaseActivity<ActivityReportValuesBinding>(R.layout.activity_report_values) {

    // region Properties
    private val valuesAdapter = GroupieAdapter()

    /**
     * From API 33 the typed overload is used; older versions cast with as?, so a missing or
     * wrong-typed extra gives null instead of throwing.
     */
    private val values: Values? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("values", Values::class.java)
            } else {
                it.getSerializableExtra("values") as? Values
            }
        }
    }

    private val valuesType: String by lazy {
        intent?.getStringExtra("title")
                ?: ""
    }

    private val isEditable: Boolean by lazy {
        // Defaults to true when either the extra or the intent is absent, so the validate button
        // is hidden only when the caller passes false.
        intent?.getBooleanExtra("editable", true) ?: true
    }
    // endregion

    // region Implementation
    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.toolbar.title = valuesType
        binding.valuesDetailList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.reportValuesValidateButton.setOnClickListener {
            reportValues()
        }
        binding.reportValuesValidateButton.visibility = if (isEditable) View.VISIBLE else View.GONE
        binding.valuesDetailList.adapter = valuesAdapter
        // Clearing first keeps rows from doubling if setupView runs again; with null values the
        // list simply stays empty.
        valuesAdapter.clear()
        values?.forEach { valuesAdapter.add(ValueItem(it.title, it.value)) }
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }
    // endregion

    // region Private functions
    private fun reportValues() {
        val data = Intent()
        data.putExtra("values", values)
        setResult(RESULT_OK, data)
        finish()
    }

}
