/*
 * Shows a dialog that lists single-choice items as buttons, reports the tapped item's position to
 * a listener, and then closes. newInstance fills the fragment's fields directly, not through
 * arguments. onCreateDialog reads those fields to build the title view, one inflated button per
 * item, an optional cancel button and the window placement. The listener is held until onDestroy
 * clears it, and onPause dismisses the dialog.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.EnhancedDialogButtonItemBinding
import com.calmeno.mj_fleet.databinding.EnhancedDialogTitleViewBinding

class SingleChoiceListDialogFragment : DialogFragment() {

    companion object {
        private val TAG by lazy { SingleChoiceListDialogFragment::class.java.simpleName }

        /**
         * Items are added into the fragment's own list, so the list order decides the positions
         * later reported. These fields live only on this instance and are not put into a Bundle.
         */
        fun newInstance(
            title: String? = null,
            subtitle: String? = null,
            bottom: Boolean = false,
            items: List<SingleChoiceItem>,
            showCancelOption: Boolean = false,
            listener: OnItemSelectionListener
        ) = SingleChoiceListDialogFragment().also {
            it.title = title
            it.subtitle = subtitle
            it.enhancedItems.addAll(items)
            it.listener = listener
            it.showCancelOption = showCancelOption
            it.bottom = bottom
        }
    }

    private var title: String? = null
    private var subtitle: String? = null
    private var listener: OnItemSelectionListener? = null
    private val enhancedItems: MutableList<SingleChoiceItem> = mutableListOf()
    private var showCancelOption = false

    private var bottom: Boolean = false

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.RoundedCornersDialog)
        // Title and subtitle are shown only when non-null and non-empty. Otherwise their views are
        // set to GONE, so no blank row takes space.
        val dialogBinding = EnhancedDialogTitleViewBinding.inflate(layoutInflater)

        //Support init views
        if (title != null) {
            if (title!!.isNotEmpty())
                dialogBinding.title.text = title
            else
                dialogBinding.title.visibility = View.GONE
        } else {
            dialogBinding.title.visibility = View.GONE
        }

        if (subtitle != null) {
            if (subtitle!!.isNotEmpty())
                dialogBinding.subtitle.text = subtitle
            else
                dialogBinding.subtitle.visibility = View.GONE
        } else {
            dialogBinding.subtitle.visibility = View.GONE
        }

        // Each item's index is overwritten with its list position before its button is built. For
        // items A, B, C, tapping B reports 1, whatever index B was created with.
        enhancedItems.forEachIndexed { index, item ->
            item.index = index
            val binding = EnhancedDialogButtonItemBinding.inflate(layoutInflater)
            binding.button.text = item.title
            binding.button.setOnClickListener {
                // The listener is called before dismiss. With a null listener, a tap only closes
                // the dialog.
                listener?.onItemSelected(item.index)
                dismiss()
            }
            dialogBinding.scrollLinearLayout.addView(binding.root)
        }

        // Cancel only dismisses and never calls the listener.
        if (showCancelOption) {
            dialogBinding.cancelButton.setOnClickListener { dismiss() }
        } else {
            dialogBinding.cancelButton.visibility = View.GONE
        }

        builder.setView(dialogBinding.root)

        val dialog = builder.create()

        // Bottom mode pins the window to the screen bottom, masks FLAG_DIM_BEHIND out of the flags
        // and stretches the width to match the parent. Otherwise the width is fixed at 600 pixels,
        // and in both cases the height follows the content.
        if (bottom) {
            dialog.window!!.apply {
                attributes = attributes.apply {
                    gravity = Gravity.BOTTOM
                    flags = flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
                }
            }
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            dialog.window?.setLayout(600, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        return dialog
    }

    /**
     * Clearing the listener drops the reference to the caller once the fragment is destroyed.
     */
    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    /**
     * The dialog closes whenever the fragment pauses, so it does not stay up past a pause.
     */
    override fun onPause() {
        dismiss()
        super.onPause()
    }

    /**
     * In this file only title is read, and index is reassigned by onCreateDialog.
     */
    data class SingleChoiceItem(
        private val id: Int,
        val title: String,
        private val icon: Int? = null,
        private val color: Int? = null,
        private val enable: Boolean = true,
        var index: Int = 0
    )

    /**
     * Receives the zero-based position of the tapped item.
     */
    fun interface OnItemSelectionListener {
        fun onItemSelected(position: Int)
    }
}
