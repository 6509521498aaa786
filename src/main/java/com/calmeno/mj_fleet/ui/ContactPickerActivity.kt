/*
 * Lets the user pick contacts of one customer and hands the picked ones back to the caller. The
 * customer, any preselected contacts and an optional contact list arrive as intent extras.
 * onCreate fetches the customer's contacts on an IO coroutine and keeps only the preselected ones
 * found in that list. Every change to the filter, the selection or the list goes through
 * onDataChanged, which rebuilds the whole list. The validate button returns selectedContacts as
 * the result.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityContactPickerBinding
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.ui.items.ContactItem
import com.calmeno.mj_fleet.utils.getLowercased
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactPickerActivity : BaseActivity<ActivityContactPickerBinding>(R.layout.activity_contact_picker), SearchView.OnQueryTextListener {
    /**
     * Lowercased search text posted by onQueryTextChange; null shows every contact.
     */
    private val filter = MutableLiveData<String?>()


    /**
     * contacts -> All contacts associated with this customer
     * */
    private var contacts: Contacts = Contacts()
    /**
     * Read once, on first use, from the "customer" extra; the !! throws if the extra is missing or
     * is not a Customer.
     */
    private val customer: Customer by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("customer", Customer::class.java)
        else
            intent.getSerializableExtra("customer")
                as? Customer)!!
    }

    /**
     * selectedContacts -> Contacts currently selected in the list
     */
    private var selectedContacts: Contacts = Contacts()


    private val contactsListAdapter = GroupieAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch runs on an IO coroutine, so views are touched only inside runOnUiThread below.
        CoroutineScope(Dispatchers.IO).run {
            launch {
                try {
                    // An id of -1 skips the fetch, so contacts keeps whatever it already holds.
                    if (customer.id != -1L) {
                        syncService.run {
                            contacts =
                                mViewModel
                                    .getCustomerContactsSync(customer.id)
                        }
                    }

                    // Preselected contacts are matched by id against the contacts just loaded, so
                    // one missing from that list is dropped; if the extra is not a list,
                    // selectedContacts is left unchanged.
                    val selectedExtra: Serializable? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            intent.getSerializableExtra("selected_contacts", Serializable::class.java)
                        else
                            intent.getSerializableExtra("selected_contacts")
                    // Keep only the selected contacts that belong to this customer
                    (selectedExtra as? List<*>)?.filterIsInstance<Contact>()
                        ?.filter { sc -> contacts.any { it.id == sc.id } }
                        ?.let { s -> selectedContacts = Contacts(s) }
                } catch (e: Exception) {
                    // A failure is only logged; the finally block still refreshes the list and
                    // hides the progress indicator.
                    e.printStackTrace()
                } finally {
                    runOnUiThread {
                        onDataChanged()
                        binding.progressIndicator.hide()
                        binding.bottomValidate.setVisible(true)
                    }
                }
            }
        }
        trackingService.logScreen(this@ContactPickerActivity,"Customers")
    }

    override fun setupObservers() {
        super.setupObservers()
        filter.observe(this) { onDataChanged() }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun removeObservers() {
        filter.removeObservers(this@ContactPickerActivity)
        super.removeObservers()
    }

    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val manager =
            LinearLayoutManager(this@ContactPickerActivity, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(this, manager.orientation)
        ContextCompat.getDrawable(this, R.drawable.horizontal_divider)
            ?.let(divider::setDrawable)
        binding.contactsList.run {
            layoutManager = manager
            addItemDecoration(divider)
            adapter = contactsListAdapter
        }
        // Opens the new-contact screen with the current contacts and customer; its result comes
        // back through startNewContact.
        binding.buttonAdd.setOnClickListener {
            startNewContact.launch(
                mViewModel.appNavigator.getNewContactIntent(
                    this@ContactPickerActivity, contacts, customer
                )

            )
        }
        // A list in the "contacts" extra replaces contacts wholesale and drops any element that is
        // not a Contact; an extra that is not a list leaves contacts as it was.
        val intentContacts: Serializable? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getSerializableExtra("contacts", Serializable::class.java)
            else
                intent.getSerializableExtra("contacts")
        (intentContacts as? List<*>)?.filterIsInstance<Contact>()?.let { contacts = Contacts(it) }
        // Returns the selection under the "contacts" key with RESULT_OK and closes the screen.
        binding.bottomValidate.setOnClickListener {
            Intent().run {
                putExtra("contacts", selectedContacts)
                setResult(RESULT_OK, this)
                finish()
            }
        }
        binding.bottomValidate.setVisible(true)
    }


    /**
     * Declared as a field initializer because AndroidX requires result launchers to be registered
     * before the activity starts. Returned contacts are appended with no duplicate check and are
     * not selected automatically.
     */
    private val startNewContact = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val serializableExtra : Serializable? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    result.data?.getSerializableExtra("contacts", Serializable::class.java)
                else
                    result.data?.getSerializableExtra("contacts")
            (serializableExtra as? List<*>)?.let { contactList -> contacts.addAll(contactList.mapNotNull { it as? Contact }) }
            onDataChanged()
        }
    }

    /**
     * Clears the adapter, then adds one section holding every contact whose lowercased
     * formattedName contains the filter. For example, with filter "an", "Anne Roy" stays and "Bob"
     * is hidden. When a filter is set, a name whose lowercased form is null is hidden.
     */
    private fun onDataChanged() {
        contactsListAdapter.clear()
        val contactsSection = Section()
        val filteredContacts = contacts.filter { contact ->
            filter.value?.let { value -> contact.formattedName.getLowercased()?.contains(value) ?: false } ?: true
        }
        filteredContacts.forEach { contact ->
            val isSelected = isContactSelected(contact)
            // The handler captures isSelected from this build; each toggle calls onDataChanged,
            // which rebuilds the items so the next click sees the new state.
            contactsSection.add(ContactItem(contact, isSelected) {
                if (isSelected) selectedContacts.remove(contact) else selectedContacts.add(contact)
                onDataChanged()
            }.apply {
                isEditable = false
            })
        }
        // Shows the count after filtering, not the total.
        binding.contactsCount.text = filteredContacts.size.toString()
        contactsListAdapter.add(contactsSection)
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**
     * Selection is matched by id, not by object equality.
     */
    private fun isContactSelected(item: Contact) = selectedContacts.any { it.id == item.id }

    /**
     * Returning false leaves submit to the SearchView's default handling, because filtering
     * already happens as the text changes.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // postValue delivers the value on the main thread, where the observer set up in
        // setupObservers rebuilds the list; cleared text gives an empty string, which matches
        // every name that has a lowercased form.
        filter.postValue(newText?.lowercase(Locale.getDefault()))
        return true
    }

}
