/*
 * Shows a dialog listing choices as buttons that the user can toggle on and off, then hands the
 * chosen positions to a callback when the validate button is pressed. newInstance stores the
 * title, subtitle, items, initial selection, callback and placement in the fragment's fields.
 * onCreateDialog inflates the title view, builds one button per item with updateItems, then draws
 * check marks with updateChecks. Each tap goes through onItemClicked, which edits the shared
 * selectedIndexes list and redraws every check mark.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.EnhancedDialogButtonItemBinding
import com.calmeno.mj_fleet.databinding.EnhancedDialogTitleViewBinding

class MultipleChoiceListDialogFragment : DialogFragment() {

    /**
     * Only title and index are read here, and updateItems overwrites index with the item's
     * position in the list.
     */
    data class ChoiceItem(
        private val id: Int,
        val title: String,
        private val icon: Int? = null,
        private val color: Int? = null,
        private val enable: Boolean = true,
        var index: Int = 0
    )

    companion object {

        private val TAG by lazy { "MultipleChoiceListDialogFragment" }

        /**
         * Function to be called to get a new [MultipleChoiceListDialogFragment] instance
         *
         * @param title [String] Title of the Dialog
         * @param subtitle [String] Subtitle of the Dialog
         * @param bottom [Boolean] whether the Dialog is shown at the bottom of the screen
         * @param enhancedItems [List] of the choices to show in the Dialog view
         * @param selectedIndexes [List] of the indexes corresponding to the selected items by default
         * @param listener [Function] called with the selected indexes when the selection is validated
         *
         * @return the new instance of the [MultipleChoiceListDialogFragment]
         */
        fun newInstance(
            title: String? = null,
            subtitle: String? = null,
            bottom: Boolean = false,
            enhancedItems: List<ChoiceItem>,
            selectedIndexes: List<Int>,
            listener: ((List<Int>) -> Unit)
        ): MultipleChoiceListDialogFragment {
            val fragment = MultipleChoiceListDialogFragment()
            fragment.title = title
            fragment.subtitle = subtitle
            fragment.enhancedItems.addAll(enhancedItems)
            fragment.selectedIndexes.addAll(selectedIndexes)
            fragment.listener = listener
            fragment.bottom = bottom
            return fragment
        }

        /**
         * Function called when a choice is clicked, toggles its selection and refreshes the check marks
         *
         * @param item [ChoiceItem] instance clicked
         */
        private fun onItemClicked(
            fragment: MultipleChoiceListDialogFragment,
            item: ChoiceItem,
            binding: EnhancedDialogTitleViewBinding,
            view: View
        ) {
            // Toggles the tapped position, so with [0] selected, tapping the third item gives [0,
            // 2] and tapping it again gives [0]; remove drops only the first matching entry.
            if (fragment.selectedIndexes.contains(item.index)) {
                fragment.selectedIndexes.remove(item.index)
            } else {
                fragment.selectedIndexes.add(item.index)
            }
            // Redraws every row rather than only the tapped one, since the check state is derived
            // entirely from selectedIndexes.
            fragment.updateChecks(binding)
        }

        private fun onConfirmClicked(
            fragment: MultipleChoiceListDialogFragment,
            view: View
        ) {
            // The callback receives the fragment's own list, in the order the positions were
            // added, not sorted.
            fragment.listener(fragment.selectedIndexes)
            fragment.dismiss()
        }
    }

    private var title: String? = null
    private var subtitle: String? = null
    private val enhancedItems: MutableList<ChoiceItem> = mutableListOf()
    private val selectedIndexes: MutableList<Int> = mutableListOf()
    private var listener: ((List<Int>) -> Unit) = { _ -> }
    private var bottom = false

    private fun updateChecks(binding: EnhancedDialogTitleViewBinding) {
        // Relies on child order matching list order, since the child position is compared against
        // selectedIndexes; each child is an inflated item root holding a view with id button.
        binding.scrollLinearLayout.children.forEachIndexed { index, view ->
            val button = (view as ViewGroup).findViewById<Button>(R.id.button)
            val drawable: Drawable = binding.root.context.resources.getDrawable(R.drawable.ic_check)
            // setCompoundDrawables draws using the drawable's existing bounds, so without this 60
            // by 60 pixel box the icon would not appear.
            drawable.setBounds(0, 0, 60, 60)
            if (selectedIndexes.contains(index)) {
                button.setCompoundDrawables(drawable, null, null, null)
            } else {
                button.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    private fun updateItems(binding: EnhancedDialogTitleViewBinding) {
        // Clearing first keeps repeated calls from adding a second set of buttons.
        binding.scrollLinearLayout.removeAllViews()

        enhancedItems.forEachIndexed { index, item ->
            item.index = index
            val buttonBinding = EnhancedDialogButtonItemBinding.inflate(layoutInflater)
            buttonBinding.button.text = item.title
            buttonBinding.button.setOnClickListener { onItemClicked(this, item, binding, it) }
            binding.scrollLinearLayout.addView(buttonBinding.root)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.RoundedCornersDialog)

        val binding = EnhancedDialogTitleViewBinding.inflate(layoutInflater)

        // A null or empty title hides the view entirely instead of leaving a blank line; the
        // subtitle below is handled the same way.
        if (title?.isNotEmpty() != true) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.text = title
        }

        if (subtitle?.isNotEmpty() != true) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.text = subtitle
        }

        // Items must be added before updateChecks runs, because it walks the children this call
        // creates.
        updateItems(binding)
        updateChecks(binding)
        // This button acts as the confirm action: it gets the validate label, and tapping it
        // reports the selection and closes the dialog.
        binding.cancelButton.text = getString(R.string.button_validate)
        binding.cancelButton.setOnClickListener { onConfirmClicked(this, it) }
        builder.setView(binding.root)

        val dialog = builder.create()
        if (bottom) {
            // Bottom placement anchors the window to the bottom edge, clears the dim flag so the
            // screen behind stays undimmed, and stretches the width to match the parent.
            dialog.window!!.attributes = dialog.window!!.attributes.apply {
                this.gravity = Gravity.BOTTOM
                this.flags = this.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            }
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        } else {
            // Otherwise the dialog gets a fixed width of 600 pixels and wraps its height.
            dialog.window?.setLayout(600, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    override fun onPause() {
        // Pausing closes the dialog without calling the listener, so any selection not yet
        // validated is not reported.
        dismiss()
        super.onPause()
    }
}
