/*
 * Renders one editable TimeSpan row with two hour spinners and seven day toggles, each writing the
 * user's choice straight back into the shared ts object, plus a close button that calls onDelete.
 * Because bind edits ts in place, the caller reads the edited hours and days from the same
 * TimeSpan instance it passed in. isEditable only enables or disables the widgets and does not
 * change what is written.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ToggleButton
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ListItemConstraintTimespanBinding
import com.calmeno.mj_fleet.model.entities.TimeSpan
import com.xwray.groupie.viewbinding.BindableItem

class ConstraintTimeSpanListItem(
    val ts: TimeSpan,
    private val isEditable: Boolean,
    private val onDelete: () -> Unit
) : BindableItem<ListItemConstraintTimespanBinding>() {

  override fun initializeViewBinding(view: View): ListItemConstraintTimespanBinding {
    return ListItemConstraintTimespanBinding.bind(view)
  }

  override fun getLayout(): Int {
    return R.layout.list_item_constraint_timespan
  }

  override fun bind(viewBinding: ListItemConstraintTimespanBinding, position: Int) {
    // Entries are 00 to 23 in order, so a spinner position equals the hour. That is why ts.from
    // and ts.to store the selected index: picking 07 stores 7.
    val hours = ArrayList<String>()
    for (i in 0..23) {
      hours.add(i.toString().padStart(2, '0'))
    }

    viewBinding.fromSpinner.apply {
      isEnabled = isEditable
      adapter = ArrayAdapter<String>(context, R.layout.item_spinner_dropdown).apply {
        addAll(hours)
      }
      // Expects ts.from to be an hour index in 0..23 so that it matches an entry.
      setSelection(ts.from)
      onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
          ts.from = pos
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
      }
    }
    viewBinding.closeButton.setOnClickListener { onDelete() }
    viewBinding.toSpinner.apply {
      isEnabled = isEditable
      adapter = ArrayAdapter<String>(context, R.layout.item_spinner_dropdown).apply {
        addAll(hours)
      }
      setSelection(ts.to)
      onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
          ts.to = pos
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
      }
    }

    // Days are indexed 0 (Sunday) to 6 (Saturday)
    setupDayToggleButton(viewBinding.toggleSun, 0, position)
    setupDayToggleButton(viewBinding.toggleMon, 1, position)
    setupDayToggleButton(viewBinding.toggleTue, 2, position)
    setupDayToggleButton(viewBinding.toggleWed, 3, position)
    setupDayToggleButton(viewBinding.toggleThu, 4, position)
    setupDayToggleButton(viewBinding.toggleFri, 5, position)
    setupDayToggleButton(viewBinding.toggleSat, 6, position)
  }

  private fun setupDayToggleButton(button: ToggleButton, dayOfWeek: Int, position: Int) {
    button.isEnabled = isEditable
    // The old listener is removed before isChecked is restored from ts. Otherwise, on a recycled
    // view, setting the state would fire the previous binding's listener and edit another
    // TimeSpan.
    button.setOnCheckedChangeListener(null)
    button.isChecked = ts.days.contains(dayOfWeek)
    // Adds or removes dayOfWeek only when the list disagrees with the toggle, so this code never
    // puts a duplicate day into ts.days.
    button.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked && !ts.days.contains(dayOfWeek)) {
        (ts.days as MutableList<Int>).add(dayOfWeek)
      } else if (!isChecked && ts.days.contains(dayOfWeek)) {
        (ts.days as MutableList<Int>).remove(dayOfWeek)
      }
    }
  }

}
