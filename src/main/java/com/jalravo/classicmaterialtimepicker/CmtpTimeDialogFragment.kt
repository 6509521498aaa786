/*
 * The selected hour and minute live in two fields. The caller may seed them with setInitialTime24,
 * column taps overwrite them through callbacks, and onSaveInstanceState and onCreate carry them
 * across recreation. onCreateDialog builds one RecyclerView column for each field, with the
 * current value highlighted. The positive button reads both fields at the moment it is pressed.
 * Button texts travel in the arguments; the listener is held only in a field and is not saved.
 */
package com.jalravo.classicmaterialtimepicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalravo.classicmaterialtimepicker.model.CmtpTime24
import com.mj_fleet.positif.R

/**
 * Dialog with an hour column (0-23) and a minute column (0-59): a tap selects a value, the
 * positive button hands the selected time to the [OnTime24PickedListener], the negative one closes.
 */
class CmtpTimeDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_POSITIVE = "positive_button_text"
        private const val ARG_NEGATIVE = "negative_button_text"
        private const val ARG_HOUR = "hour"
        private const val ARG_MINUTE = "minute"

        /**
         * Only the button texts go into the arguments, and onCreateDialog reads them with
         * requireArguments, so the fragment must be created here.
         */
        fun newInstance(positiveButtonText: String, negativeButtonText: String) =
            CmtpTimeDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_POSITIVE, positiveButtonText)
                    putString(ARG_NEGATIVE, negativeButtonText)
                }
            }
    }

    private var hour = 0
    private var minute = 0
    private var listener: OnTime24PickedListener? = null

    /**
     * Values are clamped to the clock, e.g. 25 gives 23 and -5 gives 0. Call this before the
     * dialog is built, since onCreateDialog reads the fields then. A saved state restored in
     * onCreate replaces these values.
     */
    fun setInitialTime24(hour: Int, minute: Int) {
        this.hour = hour.coerceIn(0, 23)
        this.minute = minute.coerceIn(0, 59)
    }

    fun setOnTime24PickedListener(listener: OnTime24PickedListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key falls back to the field's current value when it is missing.
        savedInstanceState?.let {
            hour = it.getInt(ARG_HOUR, hour)
            minute = it.getInt(ARG_MINUTE, minute)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_HOUR, hour)
        outState.putInt(ARG_MINUTE, minute)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = ContextThemeWrapper(requireContext(), R.style.CmtpViewTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.cmtp_timepicker_view, null)
        // Each column writes its selection straight into the matching fragment field.
        setupColumn(view.findViewById<RecyclerView>(R.id.cmtpRecyclerHours)!!, 24, hour) { hour = it }
        setupColumn(view.findViewById<RecyclerView>(R.id.cmtpRecyclerMinutes)!!, 60, minute) { minute = it }
        return AlertDialog.Builder(requireContext(), R.style.CmtpDialogFrameStyle)
            .setView(view)
            .setPositiveButton(requireArguments().getString(ARG_POSITIVE)) { _, _ ->
                listener?.onTimePicked(CmtpTime24(hour, minute))
            }
            .setNegativeButton(requireArguments().getString(ARG_NEGATIVE)) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    /**
     * Scrolling to the selected value keeps it in view when the dialog opens.
     */
    private fun setupColumn(recycler: RecyclerView, count: Int, selected: Int, onSelect: (Int) -> Unit) {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = ValueAdapter(count, selected, onSelect)
        recycler.scrollToPosition(selected)
    }

    private class ValueAdapter(
        private val count: Int,
        private var selected: Int,
        private val onSelect: (Int) -> Unit
    ) : RecyclerView.Adapter<ValueAdapter.ValueHolder>() {

        class ValueHolder(view: View) : RecyclerView.ViewHolder(view) {
            val text: TextView = view.findViewById<TextView>(R.id.cmtpTimeNumberValue)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ValueHolder(LayoutInflater.from(parent.context).inflate(R.layout.cmtp_value_view, parent, false))

        override fun getItemCount() = count

        /**
         * A row's position is its value, printed with two digits, e.g. 7 as 07.
         */
        override fun onBindViewHolder(holder: ValueHolder, position: Int) {
            holder.text.text = String.format("%02d", position)
            val isSelected = position == selected
            holder.text.isSelected = isSelected
            // Unselected rows get color 0, which clears a highlight left on a recycled view.
            holder.text.setBackgroundColor(
                if (isSelected) ContextCompat.getColor(holder.itemView.context, R.color.colorAccent) else 0
            )
            // This reads the position at click time and reports it. It then rebinds the old and
            // new rows so that only the new one is highlighted.
            holder.itemView.setOnClickListener {
                val previous = selected
                selected = holder.bindingAdapterPosition
                onSelect(selected)
                notifyItemChanged(previous)
                notifyItemChanged(selected)
            }
        }
    }
}
