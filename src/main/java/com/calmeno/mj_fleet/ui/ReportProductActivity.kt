/*
 * Edits one product line of a report and hands the edited line back to the caller. The product,
 * the optional assignment and the line come from intent extras, or from saved state after
 * recreation. Every switch or dialog writes straight into the single lazily built reportProduct
 * and then calls refreshProductDetail, which rebuilds the whole list from that object. The caller
 * gets a result only through validate; leaving any other way returns nothing.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityReportProductBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Product
import com.calmeno.mj_fleet.model.entities.ReportProduct
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.items.ButtonItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.SpacerItem
import com.calmeno.mj_fleet.ui.items.StateSwitchItem
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.calmeno.mj_fleet.utils.toPx
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section

/**
 * Quantities of one product of the report (extras "assignment", "product", "report_product"):
 * pumped or not, pumped and water volumes, form number, general clearing. Validating returns the
 * edited ReportProduct under "report_product" (with the product under "product"); back returns
 * nothing.
 */
class ReportProductActivity : BaseActivity<ActivityReportProductBinding>(R.layout.activity_report_product) {

    companion object {
        val TAG: String by lazy { ReportProductActivity::class.java.simpleName }
    }

    /**
     * May be null. In that case isEditable treats the report as editable, because both of its
     * checks pass on a null assignment.
     */
    private val assignment: Assignment? by lazy {
        if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("assignment", Assignment::class.java)
        else intent.getSerializableExtra("assignment") as? Assignment
    }

    /** Callers always pass the product and its report line. */
    private val product: Product by lazy {
        (if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("product", Product::class.java)
        else intent.getSerializableExtra("product") as? Product)!!
    }
    /**
     * Sources are tried in order: restored state, then the intent extra, then a new empty line for
     * this product. Being lazy, it is built once, and every later edit changes this same instance.
     */
    private val reportProduct: ReportProduct by lazy {
        savedReportProduct ?: (if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("report_product", ReportProduct::class.java)
        else intent.getSerializableExtra("report_product") as? ReportProduct) ?: ReportProduct(0L, product.id)
    }
    private var savedReportProduct: ReportProduct? = null

    /** Read-only as the report is: once completed, or when the assignment can't be edited. */
    private val isEditable: Boolean by lazy { assignment?.getCanBeEdited() != false && assignment?.report?.completedAt == null }

    private val productAdapter = GroupieAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lazy reportProduct keeps whatever it finds on its first read, so it must not be read
        // before this assignment. Otherwise the restored edits would be ignored.
        @Suppress("DEPRECATION")
        savedReportProduct = savedInstanceState?.getSerializable("report_product") as? ReportProduct
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "Report product")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the edits made so far, so that recreating the activity does not lose them.
        // onCreate reads them back under the same key.
        outState.putSerializable("report_product", reportProduct)
    }

    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.setProduct(product)
        binding.productDetailList.layoutManager = LinearLayoutManager(this)
        binding.productDetailList.adapter = productAdapter
        refreshProductDetail()
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED, so all edits made on this
     * screen are dropped.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**
     * A null volume shows as an empty string. Any other value is formatted through the volume
     * template.
     */
    private fun volumeText(volume: Double?) = volume?.let { getString(R.string.template_volume, it) } ?: ""

    /**
     * Does nothing on a read-only report. Otherwise it opens a dialog with a decimal keyboard,
     * prefilled with the current value or left blank. The chosen value goes to onSet, which writes
     * the field before the list is rebuilt.
     */
    private fun editVolume(title: String, volume: Double?, onSet: (Double?) -> Unit) {
        if (!isEditable) return
        InputDialogFragment(
            title,
            null,
            volume?.toString() ?: "",
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            listener = object : InputDialogFragment.InputDialogListener {
                // A comma is accepted as the decimal separator: "2,5" is stored as 2.5.
                override fun onValueSet(requestCode: Int, value: String) {
                    // Blank or unreadable input clears the volume.
                    onSet(value.replace(',', '.').toDoubleOrNull())
                    refreshProductDetail()
                }
            }
        ).show(supportFragmentManager, "InputDialogFragment")
    }

    /**
     * Rebuilds the list from nothing on every change. This is how the pumped-volume row appears or
     * disappears as soon as the pumped switch is toggled.
     */
    private fun refreshProductDetail() {
        productAdapter.clear()
        // The header uses materTitle, falls back to wasteTitle, and shows an empty string if both
        // are null.
        val section = Section(GroupHeaderItem(product.materTitle ?: product.wasteTitle ?: ""))
        // A null pumped value shows the switch as off. The same == true check applies to
        // generalClearing.
        section.add(StateSwitchItem(getString(R.string.label_pumped), state = reportProduct.pumped == true, listener = { checked ->
            reportProduct.pumped = checked
            refreshProductDetail()
        }).also { it.isEditable = isEditable })
        // When pumped is off, the row is hidden, but its volume stays in reportProduct until
        // validate clears it.
        if (reportProduct.pumped == true) {
            section.add(ValueItem(getString(R.string.label_pumped_volume), volumeText(reportProduct.pumpedVolume), onClickListener = {
                editVolume(getString(R.string.label_pumped_volume), reportProduct.pumpedVolume) { reportProduct.pumpedVolume = it }
            }).also { it.isEditable = isEditable })
        }
        section.add(ValueItem(getString(R.string.label_water_volume), volumeText(reportProduct.waterVolume), onClickListener = {
            editVolume(getString(R.string.label_water_volume), reportProduct.waterVolume) { reportProduct.waterVolume = it }
        }).also { it.isEditable = isEditable })
        // Uses the dialog's default input type. Blank text is stored as null, so the row then
        // shows an empty value.
        section.add(ValueItem(getString(R.string.label_form_number), reportProduct.formNumber ?: "", onClickListener = {
            if (isEditable) InputDialogFragment(
                getString(R.string.label_form_number),
                null,
                reportProduct.formNumber ?: "",
                listener = object : InputDialogFragment.InputDialogListener {
                    override fun onValueSet(requestCode: Int, value: String) {
                        reportProduct.formNumber = value.ifBlank { null }
                        refreshProductDetail()
                    }
                }
            ).show(supportFragmentManager, "InputDialogFragment")
        }).also { it.isEditable = isEditable })
        section.add(StateSwitchItem(getString(R.string.label_general_clearing), state = reportProduct.generalClearing == true, listener = { checked ->
            reportProduct.generalClearing = checked
            refreshProductDetail()
        }).also { it.isEditable = isEditable })
        productAdapter.add(section)
        // No validate button on a read-only report, so such a report can only be left by going
        // back.
        if (isEditable) productAdapter.add(ButtonItem(getString(R.string.button_validate), onClickListener = { validate() }))
        // 16 is converted to pixels by toPx before it is given to the spacer.
        productAdapter.add(SpacerItem(toPx(16)))
    }

    private fun validate() {
        // The pumped volume only counts when the product was pumped.
        if (reportProduct.pumped != true) reportProduct.pumpedVolume = null
        // Returns the product together with the line, under the same keys this screen reads its
        // extras from.
        setResult(RESULT_OK, Intent().apply {
            putExtra("product", product)
            putExtra("report_product", reportProduct)
        })
        finish()
    }
}
