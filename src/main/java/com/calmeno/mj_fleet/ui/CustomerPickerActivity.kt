/*
 * Shows a CustomersFragment for choosing a customer and returns the customer that was clicked to
 * the caller as the activity result.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.view.MenuItem
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityCustomerPickerBinding
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.ui.fragments.CustomersFragment

class CustomerPickerActivity : BaseActivity<ActivityCustomerPickerBinding>(R.layout.activity_customer_picker) {
    private val customersFragment = CustomersFragment.newInstance(false)

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.title = getString(R.string.label_customers)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container_view, customersFragment).commit()
        // Each click on a customer ends the picker with that customer.
        customersFragment.setOnClickListener {
            selectCustomer(it)
        }
    }

    /**
     * Sends the customer back with RESULT_OK under the "customer" key, the same key
     * ContactPickerActivity reads its customer from.
     */
    private fun selectCustomer(customer: Customer) {
        Intent().run {
            putExtra("customer", customer)
            setResult(RESULT_OK, this)
            finish()
        }
    }

}
