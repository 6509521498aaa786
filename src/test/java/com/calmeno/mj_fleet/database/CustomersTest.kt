package com.calmeno.mj_fleet.database

import android.view.View
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.ContactActivity
import com.calmeno.mj_fleet.ui.CustomerActivity
import com.calmeno.mj_fleet.ui.NewCustomerActivity
import com.calmeno.mj_fleet.ui.fragments.CustomersFragment
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Customers page: the server's customers are listed, one opens; a new company with a contact reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class CustomersTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun customersPageListsOpensAndAddsCustomers() {
        val customers: CustomersFragment = driver.page(driver.openBases(), 2)
        driver.click(customers.requireView(), "Ville de Lyon")
        assertTrue(texts(customers.requireView()).containsAll(listOf("Restaurant Le Gone", "Anne Roux")))
        val customer = driver.launchNext<CustomerActivity>()
        driver.waitUntil("the customer's details", seen = { driver.texts(customer) }) { "voirie@example.org" in driver.texts(customer) }
        customer.finish()

        customers.binding.fab.performClick()
        val business = customers.getString(R.string.customer_type_buisness)
        driver.click(driver.dialog(business), business)
        val newCustomer = driver.launchNext<NewCustomerActivity>()
        driver.type(newCustomer.window.decorView, newCustomer.getString(R.string.hint_customer_title), "Boulangerie Martin")
        driver.type(newCustomer.window.decorView, newCustomer.getString(R.string.hint_customer_registration_number), "12345678900011")
        driver.click(newCustomer.window.decorView, newCustomer.getString(R.string.button_add_contact))
        val contact = driver.launchNext<ContactActivity>()
        driver.type(contact.window.decorView, contact.getString(R.string.hint_customer_last_name), "Martin")
        driver.type(contact.window.decorView, contact.getString(R.string.hint_customer_first_name), "Paul")
        contact.findViewById<View>(R.id.validate_button).performClick()
        shadowOf(newCustomer).receiveResult(contact.intent, shadowOf(contact).resultCode, shadowOf(contact).resultIntent)
        newCustomer.findViewById<View>(R.id.validate_button).performClick()

        driver.waitUntil("POST /api/operator/customers and /contacts") {
            driver.server(newCustomer, "/api/operator/customers").asJsonArray.map { it.asJsonObject }
                .firstOrNull { it["title"]?.asString == "Boulangerie Martin" }
                ?.let { driver.server(newCustomer, "/api/operator/contacts?customer_id=" + it["id"].asLong).asJsonArray }
                ?.any { it.asJsonObject["last_name"]?.asString == "Martin" } == true
        }
    }
}
