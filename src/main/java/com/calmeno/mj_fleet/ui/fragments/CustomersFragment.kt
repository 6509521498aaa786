/*
 * Shows a searchable customer list with a letter fast scroller, and offers a dialog for starting a
 * new customer. setupView wires everything once: the view model's customer flow fills
 * unfilteredCustomers, and search text goes into textFieldInput. Each data update, and each pause
 * in typing, rebuilds a filtered list and hands it to the CustomerAdapter. A row click is passed
 * to onClickListener, and the sync flag drives the progress indicator.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentCustomersBinding
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.CustomerType
import com.calmeno.mj_fleet.model.entities.Customers
import com.calmeno.mj_fleet.services.SyncService
import com.calmeno.mj_fleet.ui.CustomerPickerActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.ui.adapters.CustomerAdapter
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView

import java.util.Locale

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class CustomersFragment : BaseFragment<FragmentCustomersBinding>() {

    /**
     * Read from the fragment arguments, so a missing or null value gives false; requireArguments
     * throws when no bundle was set, which newInstance prevents.
     */
    private val embedded
        get(): Boolean = requireArguments().getSerializable("embedded") as Boolean? ?: false

    companion object {

        val TAG by lazy { "CustomersFragment" }

        fun newInstance(embedded: Boolean) = CustomersFragment().apply {
            arguments = bundleOf("embedded" to embedded)
        }
    }


    /**
     * Keeps setupView from adding listeners and coroutine collectors a second time if it is called
     * again.
     */
    private var viewSetup = false

    /**
     * The last full list from the view model; updateList always filters from this, never from the
     * adapter's current data.
     */
    private var unfilteredCustomers = Customers()

    private fun addCustomer() {
        // DEBITOOR is left out, so dialog entries and choices share the same order.
        val choices = CustomerType.values().filter { it != CustomerType.DEBITOOR }

        SingleChoiceListDialogFragment.newInstance(
            items = choices.map {
                SingleChoiceListDialogFragment.SingleChoiceItem(
                    it.ordinal,
                    getString(it.labelRes)
                )
            }
        ) {
            // The dialog callback's value is used as an index into the filtered choices list.
            appNavigator.goToNewCustomer(
                requireActivity(),
                choices[it]
            )
        }.show(childFragmentManager, "customer_type_dialog")
    }

    internal fun updateData(list: List<Customer>) {
        unfilteredCustomers = Customers(list)

        updateList()
    }

    /**
     * Matching is a case-insensitive substring test. For example, title "Bakker BV" lowercases to
     * "bakker bv", which contains the query "bak", so it is kept. An empty query matches every
     * customer.
     */
    internal fun updateList() {
        val newList = Customers()

        unfilteredCustomers.forEach { customer: Customer ->
            if (customer.title!!.lowercase(Locale.getDefault()).contains(textFieldInput.value)) {
                newList.add(customer)
            }
        }

        // The adapter is null until setupView has run, and then the filtered list is simply
        // dropped.
        binding.customersContainerView.adapter.apply {
            if (this != null) {
                (this as CustomerAdapter).setData(newList)
            }
        }
    }

    /**
     * Resolved lazily on first use. The host must be MainActivity or CustomerPickerActivity, since
     * any other activity fails the cast.
     */
    private val syncService: SyncService by lazy {
        requireActivity().let {
            when (it) {
                is MainActivity -> {
                    it.syncService
                }

                else -> {
                    (it as CustomerPickerActivity).syncService
                }
            }
        }
    }

    /**
     * Stays null until a host sets it, and row clicks do nothing before then.
     */
    internal var onClickListener: ((customer: Customer) -> Unit)? = null
    fun setOnClickListener(listener: (customer: Customer) -> Unit) { onClickListener = listener }

    override fun bind(inflater: LayoutInflater, container: ViewGroup?): FragmentCustomersBinding {
        return FragmentCustomersBinding.inflate(inflater, container, false)
    }

    /**
     * Holds the lowercased search text. It starts empty, so the first collected value shows all
     * customers.
     */
    val textFieldInput = MutableStateFlow("")

    override fun setupView() {

        if (!viewSetup) {
            viewSetup = true

            if (embedded) {
                binding.buttonAdd.setVisible(false)
                binding.fab.setVisible(true)
                binding.fab.setOnClickListener { addCustomer() }
            } else {
                binding.fab.setVisible(false)
                binding.buttonAdd.setVisible(true)
                binding.buttonAdd.setOnClickListener { addCustomer() }
            }

            binding.searchView.queryHint = getString(R.string.search_hint)

            val search = binding.searchView
            val searchEditField =
                search.findViewById<EditText>(R.id.search_src_text)
            val searchEditFrame =
                search.findViewById<View>(R.id.search_edit_frame)

            searchEditField.setHintTextColor(
                resources.getColor(
                    R.color.hintTextColor,
                    null
                )
            )
            searchEditFrame.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_search_view,
                null
            )

            binding.searchView.setOnQueryTextListener(object :
                SearchView.OnQueryTextListener {

                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Returning false on submit leaves the SearchView's default submit handling in
                    // place.
                    textFieldInput.value = query?.lowercase(Locale.getDefault()) ?: ""
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Returning true marks the change as handled. The text is lowercased here so
                    // updateList only lowercases titles.
                    textFieldInput.value = newText?.lowercase(Locale.getDefault()) ?: ""
                    return true
                }
            });

            val linearLayoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )

            binding.customersContainerView.layoutManager = linearLayoutManager

            binding.customersContainerView.adapter = CustomerAdapter {
                onClickListener?.invoke(it)
            }

            // Each position's indicator is the firstChar of the adapter item at that position, so
            // the letters follow the filtered data.
            binding.fastScroller.setupWithRecyclerView(
                binding.customersContainerView,
                { position ->
                    val item =
                        (binding.customersContainerView.adapter as CustomerAdapter).data[position]
                    FastScrollItemIndicator.Text(
                        item.firstChar
                    )
                }
            )

            binding.fastscrollerThumb.setupWithFastScroller(binding.fastScroller)
            // Default scrolling is turned off, and the callback below jumps the layout manager
            // straight to the chosen item.
            binding.fastScroller.useDefaultScroller = false
            binding.fastScroller.itemIndicatorSelectedCallbacks += object :
                FastScrollerView.ItemIndicatorSelectedCallback {
                override fun onItemIndicatorSelected(
                    indicator: FastScrollItemIndicator,
                    indicatorCenterY: Int,
                    itemPosition: Int
                ) {
                    linearLayoutManager.scrollToPosition(itemPosition)
                }

            }

            // With debounce, typing "a" then "ab" within 300 ms causes only one updateList call,
            // for "ab". The coroutine ends with the fragment's lifecycle.
            @OptIn(FlowPreview::class)
            lifecycle.coroutineScope.launch {
                textFieldInput
                    .debounce(300L)
                    .collect {
                        log("Processing input: $it", TAG)

                        updateList()
                    }
            }

            // Each emission replaces the full list and reapplies the current search text.
            lifecycle.coroutineScope.launch {
                syncService.mViewModel.getFlowCustomers().collect {
                    log("Ready to display ${it.size} customers", TAG)
                    updateData(it)
                }
            }

            lifecycle.coroutineScope.launch {
                // Shows the progress indicator while customers are syncing and hides it otherwise.
                syncService.syncingCustomers.collect {
                    binding.progressIndicator.setVisible(it)
                }
            }
        }
    }
}
