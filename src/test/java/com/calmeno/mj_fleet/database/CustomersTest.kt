/*
 * Runs in two halves that share only the driver. The first walks the UI from the customers tab,
 * page 2 of the bases pager, through the type dialog, the new-customer screen and its contact
 * screen. The second launches CustomerActivity directly with a built Customer in its intent. Both
 * halves end by polling the server's records instead of asserting at once, because the data
 * reaches the server only when the sync runs.
 */
package com.calmeno.mj_fleet.database

import android.content.Intent
import android.view.View
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.CustomerType
import com.calmeno.mj_fleet.ui.ContactActivity
import com.calmeno.mj_fleet.ui.CustomerActivity
import com.calmeno.mj_fleet.ui.NewCustomerActivity
import com.calmeno.mj_fleet.ui.fragments.CustomersFragment
import com.mj_fleet.positif.R
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Customers page: the server's customers are listed, one opens; a new company with a contact reaches the server, and
 * so does an individual's edit.
 */
class CustomersTest : AppTest() {
    @Test
    fun customersPageListsOpensAndAddsCustomers() {
        val customers: CustomersFragment = driver.page(driver.openBases(), 2)
        driver.openRow(customers, "Ville de Lyon", "voirie@example.org")
        assertTrue(driver.texts(customers.requireView()).containsAll(listOf("Restaurant Le Gone", "Anne Roux")))

        customers.binding.fab.performClick()
        // The dialog option is found by its shown text, so the resource customer_type_buisness is
        // used as it is spelled.
        val business = customers.getString(R.string.customer_type_buisness)
        driver.tap(driver::dialog, business)
        // The new-customer screen is taken with launchNext rather than openFrom, since no activity
        // parent is passed after the dialog.
        val newCustomer = driver.launchNext<NewCustomerActivity>()
        driver.type(newCustomer, newCustomer.getString(R.string.hint_customer_title), "Boulangerie Martin")
        driver.type(newCustomer, newCustomer.getString(R.string.hint_customer_registration_number), "12345678900011")
        driver.tap(newCustomer, newCustomer.getString(R.string.button_add_contact))
        val contact = driver.openFrom<ContactActivity>(newCustomer)
        driver.type(contact, contact.getString(R.string.hint_customer_last_name), "Martin")
        driver.type(contact, contact.getString(R.string.hint_customer_first_name), "Paul")
        contact.findViewById<View>(R.id.validate_button).performClick()
        driver.backTo(newCustomer, contact)
        newCustomer.findViewById<View>(R.id.validate_button).performClick()

        // Passes only when a customer with that title exists and some contact has a target_id
        // equal to that customer's id and the same last_name. firstOrNull yields null while the
        // customer is missing, let is then skipped, and == true turns that into false.
        driver.waitUntil("the customer and its contact on the server") {
            driver.records("customers").firstOrNull { it["title"]?.asString == "Boulangerie Martin" }?.let { customer ->
                driver.records("contacts").any { it["target_id"]?.asLong == customer["id"].asLong && it["last_name"]?.asString == "Martin" }
            } == true
        }

        // An individual whose first name was never entered is titled by its last name alone.
        val roux = Customer(3, type = CustomerType.INDIVIDUAL, contactLastName = "Roux")
        // The built customer travels as the "customer" extra, and editable is set to true. No
        // field is touched before validation, so the title sent is the one the screen derives from
        // the entity.
        val screen = driver.launch<CustomerActivity>(Intent(driver.app, CustomerActivity::class.java).putExtra("customer", roux).putExtra("editable", true))
        screen.findViewById<View>(R.id.validate_button).performClick()
        // Customer 3 on the server must end up titled "Roux", its last name alone.
        driver.waitUntil("the update on the server", seen = { driver.server!!.record("customers", 3) }) {
            driver.server!!.record("customers", 3)["title"]?.asString == "Roux"
        }
    }
}
