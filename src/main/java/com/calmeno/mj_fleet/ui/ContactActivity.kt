/*
 * Edits one contact as a list of text fields and returns the contact list to the caller as the
 * activity result. onCreate either takes the entry at the "index" extra from a "contacts" list
 * extra, or builds a new customer contact from the "customer" extra. onDataChanged rebuilds the
 * list from the contact's fields, and each field listener writes edits back through onValueSet.
 * The "editable" extra sets isEditable in onPreferencesLoaded, and the update menu item can switch
 * it on later. The validate button runs saveContact, which needs first and last names; the delete
 * button removes the entry and returns the rest.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.model.entities.ContactTarget
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.ui.items.ButtonItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.SingleLineTextInputItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.utils.ContactRequestCodes
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast

class ContactActivity : GenericDetailActivity() {

    /**
     * Read lazily from the intent and false when absent; the delete button appears only when this
     * and isEditable are both true.
     */
    private val deletable: Boolean by lazy {
        intent?.getBooleanExtra("deletable", false) ?: false
    }

    /**
     * Position that onDelete removes; unlike the local read in onCreate, it falls back to 0 when
     * the extra is absent.
     */
    val index: Int by lazy {
        intent?.getIntExtra("index", 0) ?: 0
    }

    /**
     * onValueSet writes into contact, while saveContact and onDelete send contacts; onCreate must
     * assign both before either is used.
     */
    lateinit var contact: Contact
    lateinit var contacts: Contacts

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this,"New customer")
        // -1 marks that no index was passed, which selects the new-contact branch.
        val index = intent?.getIntExtra("index", -1) ?: -1
        if (index != -1) {
            // The list cast is unchecked; if the extra is missing or is not a List, the `!!`
            // throws.
            contacts = Contacts((intent?.getSerializableExtra("contacts") as? List<Contact>)!!)
            contact = contacts[index]
        } else {
            // This cast throws if the extra is missing or is of another type.
            val customer = intent?.getSerializableExtra("customer") as Customer
            val customerId = customer.id
            // A new contact gets id 0L and is tied to the customer's id with the CUSTOMER target.
            contact = Contact(0L, customerId, ContactTarget.CUSTOMER)
            contacts = Contacts(listOf(contact))
        }
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true keeps the menu shown even when nothing is inflated; invalidateOptionsMenu
        // in onOptionsItemSelected makes this run again.
        if (isEditable)
            menuInflater.inflate(R.menu.activity_contact, menu)
        return true
    }

    /**
     * Clears the adapter and rebuilds every item from the current contact values, so a change of
     * isEditable shows after this runs.
     */
    override fun onDataChanged() {
        val adapter = adapter
        adapter.clear()
        val content = Section()
        val contactSection = Section()
        val contactSectionHeader = GroupHeaderItem(getString(R.string.label_contact), -1)
        contactSection.setHeader(contactSectionHeader)

        // A null field shows as empty text; the tag check routes the text to the matching field
        // through onValueSet.
        val lastNameItem = SingleLineTextInputItem(contact.lastName?: "", getString(R.string.hint_customer_last_name), "contact_last_name", object : TextInputItem.TextInputItemListener {
            override fun onTextChanged(text: String?, tag: String?) {
                if (tag == "contact_last_name") onValueSet(ContactRequestCodes.LAST_NAME, text)
            }

            override fun onFocusLost(tag: String?) {
            }
        })
        lastNameItem.isEditable = isEditable
        contactSection.add(lastNameItem)


        val firstNameItem = SingleLineTextInputItem(contact.firstName?: "", getString(R.string.hint_customer_first_name), "contact_first_name", object : TextInputItem.TextInputItemListener {
            override fun onTextChanged(text: String?, tag: String?) {
                if (tag == "contact_first_name") onValueSet(ContactRequestCodes.FIRST_NAME, text)
            }

            override fun onFocusLost(tag: String?) {
            }
        })
        firstNameItem.isEditable = isEditable
        contactSection.add(firstNameItem)

        val phoneNumberItem = SingleLineTextInputItem(contact.phone?: "", getString(R.string.hint_customer_phone_number), "contact_phone_number", object : TextInputItem.TextInputItemListener {
            override fun onTextChanged(text: String?, tag: String?) {
                if (tag == "contact_phone_number") onValueSet(ContactRequestCodes.PHONE_NUMBER, text)
            }

            override fun onFocusLost(tag: String?) {
            }
        })
        phoneNumberItem.isEditable = isEditable
        contactSection.add(phoneNumberItem)

        val emailItem = SingleLineTextInputItem(contact.email?: "", getString(R.string.hint_customer_email), "contact_email", object : TextInputItem.TextInputItemListener {
            override fun onTextChanged(text: String?, tag: String?) {
                if (tag == "contact_email") onValueSet(ContactRequestCodes.EMAIL, text)
            }

            override fun onFocusLost(tag: String?) {
            }
        })
        emailItem.isEditable = isEditable
        contactSection.add(emailItem)

        // The comment uses the multi-line TextInputItem, unlike the single-line items above.
        val commentItem = TextInputItem(contact.comment?: "", getString(R.string.hint_add_your_comment), "contact_comment", object : TextInputItem.TextInputItemListener {
            override fun onTextChanged(text: String?, tag: String?) {
                if (tag == "contact_comment") onValueSet(ContactRequestCodes.COMMENT, text)
            }

            override fun onFocusLost(tag: String?) {
            }
        })
        commentItem.isEditable = isEditable
        contactSection.add(commentItem)

        content.add(contactSection)
        adapter.add(content)
        // In edit mode the bottom (validate) button is shown and the delete section is added only
        // if deletable; read-only mode hides the bottom button.
        if (isEditable) {
            if(deletable) {
                val deleteContactSection = Section()
                deleteContactSection.add(ButtonItem(getString(R.string.button_delete), R.style.AppTheme_DeleteButton) {
                    onDelete()
                })
                adapter.add(deleteContactSection)
            }
            showBottomButton()
        } else {
            hideBottomButton()
        }
    }

    /**
     * Removes the entry at index, then returns the remaining list with RESULT_OK and closes.
     */
    private fun onDelete() {
        contacts.removeAt(index)
        val intent = Intent()
        intent.putExtra("contacts",contacts)
        setResult(RESULT_OK,intent)
        finish()
    }

    /**
     * Updates the contact field that matches the code; any other code is ignored.
     */
    private fun onValueSet(code: ContactRequestCodes, value: String?) {
        when(code){
            ContactRequestCodes.FIRST_NAME -> contact.firstName = value
            ContactRequestCodes.LAST_NAME -> contact.lastName = value
            ContactRequestCodes.EMAIL -> contact.email = value
            ContactRequestCodes.PHONE_NUMBER -> contact.phone = value
            ContactRequestCodes.COMMENT -> contact.comment = value
            else -> {}
        }
    }

    /**
     * Both first and last name must pass isNotNullOrBlank; for example, a contact with a first
     * name but no last name gets the error toast and the screen stays open.
     */
    private fun saveContact() {
        return if (isNotNullOrBlank(contact.firstName) && isNotNullOrBlank(contact.lastName)) {
            val intent = Intent()
            intent.putExtra("contacts",contacts)
            setResult(RESULT_OK,intent)
            finish()
        } else {
            val toast = StyleableToast.makeText(this, getString(R.string.toast_contact_missing_data), Toast.LENGTH_LONG, R.style.AppTheme_ToastStyle_Error)
            toast.show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_update -> {
            // Switching to edit mode happens once: the item is disabled, the menu is redrawn and
            // the list is rebuilt with editable fields; true is returned either way.
            if (!isEditable) {
                isEditable = true
                window.navigationBarColor = getColor(R.color.navigationBarColor)
                item.isEnabled = false
                invalidateOptionsMenu()
                callOnDataChanged()
            }
            true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPreferencesLoaded(prefs: SharedPreferences?) {
        // Sets isEditable from the "editable" extra, false if absent, before delegating to the
        // base handler.
        isEditable = intent?.getBooleanExtra("editable", false) ?: false
        super.onPreferencesLoaded(prefs)
    }

    override fun setupObservers() {
        super.setupObservers()
        // Binds the validate action to saveContact, then rebuilds the list.
        setOnValidateListener {
            saveContact()
        }
        callOnDataChanged()
    }

    override fun setupView() {
        super.setupView()
        setMainTitle(getString(R.string.label_contact))
        // setupView and setupObservers both rebuild the list through callOnDataChanged.
        callOnDataChanged()
    }

    companion object {
        /**
         * Computed on first access and holds the class name.
         */
        private val TAG: String by lazy {
            "ContactActivity"
        }
    }
}
