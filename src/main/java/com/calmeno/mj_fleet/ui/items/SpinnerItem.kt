/*
 * Defines a row for choosing one SpinnerItemData from a list, with an inner BaseAdapter that maps
 * each entry to a dropdown row showing its label. bind creates that adapter from the root view's
 * context and the item's data, and hides the label view.
 */
package com.calmeno.mj_fleet.ui.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemSpinnerSelectorBinding
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.viewbinding.BindableItem

class SpinnerItem(
    private val selectedValue: String,
    private val data: List<SpinnerItemData>,
    private val isEditable: Boolean,
    private val onSelect: (SpinnerItemData) -> Unit
) :
    BindableItem<ItemSpinnerSelectorBinding>() {
    override fun bind(viewBinding: ItemSpinnerSelectorBinding, position: Int) {
        CustomAdapter(viewBinding.root.context, data)

        viewBinding.label.setVisible(false)
    }


    override fun getLayout(): Int {
        return R.layout.item_spinner_selector
    }

    override fun initializeViewBinding(view: View): ItemSpinnerSelectorBinding {
        return ItemSpinnerSelectorBinding.bind(view)
    }

    /**
     * Serves entries by position from the given list, so positions must lie in 0 until data.size
     * or the list lookups throw.
     */
    inner class CustomAdapter(
        private val context: Context,
        private val data: List<SpinnerItemData>
    ) : BaseAdapter() {

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): SpinnerItemData {
            return data[position]
        }

        override fun getItemId(position: Int): Long {
            // Uses the value as a numeric id when it parses as a Long: "42" gives 42 and "abc"
            // gives 0, so every non-numeric value shares id 0.
            return data[position].value.toLongOrNull() ?: 0
        }


        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            val inflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            // Reuses a recycled row when one is passed in and inflates the left-aligned dropdown
            // layout only otherwise; that layout must contain a TextView with id
            // android.R.id.text1.
            val view: View = convertView ?: inflater.inflate(R.layout.item_spinner_dropdown_left, null)
            val tv = view.findViewById<TextView>(android.R.id.text1)
            tv.text = data[position].label
            return view
        }
    }
}
