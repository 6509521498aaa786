/*
 * Shows customers as a RecyclerView list of titles in sorted order. setData rebuilds the row list
 * from a Customers collection, tagging each row with its initial and whether it opens a new letter
 * group, then redraws everything; each CustomerViewHolder shows one title and passes taps on it to
 * onClick.
 */
package com.calmeno.mj_fleet.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calmeno.mj_fleet.databinding.ItemCustomerBinding
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Customers
import com.calmeno.mj_fleet.utils.log

class CustomerAdapter(val onClick: (Customer) -> Unit):
    RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder>() {

    private val items = ArrayList<CustomerData>()

    /**
     * Exposes the live row list read-only, so it always reflects the latest setData.
     */
    val data: List<CustomerData>
        get() = items

    data class CustomerData(
        val customer: Customer,
        private val isFirst: Boolean,
        val firstChar: String
    )

    override fun getItemCount() = items.size

    fun setData(customers: Customers) {
        log("Setting data for ${customers.size} customers", "CustomerAdapter")
        items.clear()
        if (customers.size > 1)
            // Sorts the caller's collection in place, using case-sensitive String order.
            customers.sortBy { it.title }
        var lastChar = ""
        val allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        for (customer in customers) {
            // Each title must be non-null and non-empty, or this line throws.
            val customerTitle = customer.title!!.first().toString().uppercase()
            // Marks the first customer of each initial letter
            val firstChar = customerTitle != lastChar
            if (firstChar)
                lastChar = customerTitle
            // Initials outside A–Z get the label "#": for the sorted titles "9x", "Ann", "anna",
            // "bob", the flags are true, true, false, true and the labels are "#", "A", "A", "B".
            items.add(CustomerData(
                customer, firstChar,
                if (customerTitle !in allowedChars)
                    "#"
                else customerTitle
            ))
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CustomerViewHolder(
        ItemCustomerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )


    inner class CustomerViewHolder(private val binding: ItemCustomerBinding):
        RecyclerView.ViewHolder(binding.root) {

        fun bind(customerData: CustomerData) {

            binding.itemTitle.text = customerData.customer.title
            binding.itemTitle.setOnClickListener {
                onClick(customerData.customer)
            }
        }
    }
}
