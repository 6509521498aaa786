/*
 * Lets the user view and edit the diameter and linear values of a Diameter passed in through the
 * launching Intent, then returns the edited object with its list position as the activity result.
 * onDataChanged rebuilds the list from the current Diameter. Tapping a row opens an
 * InputDialogFragment tagged with a request code, and the entered text comes back through
 * onValueSet, which updates the matching field and rebuilds the list. The Diameter is read from
 * the Intent once and then changed in place, so the returned object carries every edit.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.os.Build
import android.text.InputType
import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemValueBinding
import com.calmeno.mj_fleet.model.Diameter
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.items.EditableItem
import com.calmeno.mj_fleet.ui.items.SpacerItem
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.calmeno.mj_fleet.utils.AssignmentRequestCodes
import com.calmeno.mj_fleet.utils.toPx

class DiameterActivity : GenericDetailActivity(), InputDialogFragment.InputDialogListener {

    /**
     * The typed getSerializableExtra overload exists only from API 33. If the extra is missing or
     * has another type, a new Diameter() is used, so edits always have an object to write into.
     */
    private val diameter: Diameter? by lazy {
        (if (Build.VERSION.SDK_INT >= 33)
            this.intent.getSerializableExtra("diameter", Diameter::class.java)
        else
            this.intent.getSerializableExtra("diameter") as? Diameter)
        ?: Diameter()
    }
    /**
     * Defaults to 0 when absent. It is sent back unchanged so the caller knows which entry was
     * edited.
     */
    private val position: Int by lazy {
        this.intent.getIntExtra("position", 0)
    }


    override fun setupObservers() {
        super.setupObservers()
        setOnValidateListener {
            if (diameter != null) {
                // The result holds the same Diameter instance that onValueSet changed, not a fresh
                // copy from the Intent.
                val intent = Intent()
                intent.putExtra("diameter", diameter)
                intent.putExtra("position", position)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

    }

    override fun setupView() {
        super.setupView()
        val title: String = getString(R.string.label_diameter)
        setMainTitle(title)
        callOnDataChanged()
    }

    override fun onDataChanged() {
        adapter.clear()

        run {
            //MENU N°1 : DIAMETER and LINEAR
            val diameterValue: Double? = diameter?.diameter
            // A null value is shown as 0.0, but the dialog still opens with empty text for it.
            val diameterTxt: String =
                getString(R.string.template_diameter, diameterValue ?: 0.0)
            val diameterLabel: String = getString(R.string.label_diameter)
            // The captured diameterValue is only as fresh as the last rebuild. This is sufficient
            // because every edit calls callOnDataChanged.
            val diameterListener = View.OnClickListener { view -> showDiameterDialog(this, diameterValue, view) }
            val iliDiameter: EditableItem<ItemValueBinding> =
                ValueItem(diameterLabel, diameterTxt, onClickListener = diameterListener)
            iliDiameter.isEditable = isEditable
            adapter.add(iliDiameter)

            val linearValue: Double? = diameter?.linear
            val linearTxt: String = getString(R.string.template_linear, linearValue ?: 0.0)
            val linearLabel: String = getString(R.string.label_linear)
            val linearListener = View.OnClickListener { view -> showLinearDialog(this, linearValue, view) }
            val iliLinear: EditableItem<ItemValueBinding> =
                ValueItem(linearLabel, linearTxt, onClickListener = linearListener)
            iliLinear.isEditable = isEditable
            adapter.add(iliLinear)

        }

        //EMPTY SPACE
        val dpSize = 64.toPx()
        // 64 is converted with toPx before use, leaving a gap after the last row.
        val spacerItem = SpacerItem(dpSize)
        adapter.add(spacerItem)

    }


    /**
     * Empty or unparseable text becomes 0.0. For example, "abc" gives 0.0 and "12.5" gives 12.5.
     */
    override fun onValueSet(requestCode: Int, value: String) {
        if (value.isNotEmpty())
            onValueSet(requestCode, value.toDoubleOrNull() ?: 0.0)
        else onValueSet(requestCode, 0.0)
    }

    private fun onValueSet(requestCode: Int, value: Double?) {
        // Codes are enum ordinals matching those passed by the show dialog helpers. Any other code
        // changes nothing but still rebuilds the list.
        if (requestCode == AssignmentRequestCodes.DIAMETER.ordinal) diameter?.diameter = value
        else if (requestCode == AssignmentRequestCodes.LINEAR.ordinal) diameter?.linear = value
        callOnDataChanged()
    }

    companion object {
        private val TAG: String by lazy { DiameterActivity::class.java.simpleName }

        /**
         * Prefills the dialog with the current value, or empty text when null, and requests a
         * decimal numeric keyboard.
         */
        private fun showLinearDialog(activity: DiameterActivity, d: Double?, view: View) {
            val txt: String = activity.getString(R.string.title_linear)
            val value: String = d?.toString() ?: ""
            InputDialogFragment(
                txt,
                value = value,
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                requestCode = AssignmentRequestCodes.LINEAR.ordinal
            ).show(
                activity.supportFragmentManager,
                InputDialogFragment::class.java.simpleName
            )
        }

        /**
         * Same as showLinearDialog, but tagged with the DIAMETER code so onValueSet writes the
         * diameter field.
         */
        private fun showDiameterDialog(activity: DiameterActivity, d: Double?, view: View) {
            val txt: String = activity.getString(R.string.title_diameter)
            val value: String = d?.toString() ?: ""
            InputDialogFragment(
                txt,
                value = value,
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                requestCode = AssignmentRequestCodes.DIAMETER.ordinal
            ).show(
                activity.supportFragmentManager,
                InputDialogFragment::class.java.simpleName
            )
        }

    }
}
