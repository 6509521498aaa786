/*
 * Runs the form for creating a new customer, whose type is fixed by the launching intent. The
 * customer being edited and its on-site contacts are kept in memory. onDataChanged rebuilds the
 * whole list of Groupie sections from those values. Each text field writes straight back into the
 * customer through onValueSet without redrawing. Contacts are edited in the contact screen and
 * come back through onActivityResult, which replaces the list and redraws it. The validate
 * listener checks the fields required for the type, then queues the customer with its contacts on
 * syncService and closes the screen.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.model.entities.ContactTarget
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.CustomerParam
import com.calmeno.mj_fleet.model.entities.CustomerType
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.ContactItem
import com.calmeno.mj_fleet.ui.items.EmptyItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.SingleLineTextInputItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.TextItem
import com.calmeno.mj_fleet.utils.CustomerRequestCodes
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast

/**
 * Implements the hooks that GenericDetailActivity calls: setupView, setupObservers, onDataChanged
 * and handleBackRequest, plus the result and creation callbacks.
 */
class NewCustomerActivity : GenericDetailActivity()
{
    companion object
    {
        private val TAG by lazy { NewCustomerActivity::class.java.simpleName }
    }

    /**
     * Read once from the "customer_type" extra on first access, which is the first redraw or
     * validation. The non-null assertion throws if the extra is missing or is not a CustomerType.
     * The agency is the view model's selected agency, as for the contacts added here.
     */
    private val customer by lazy {
        // The agency id is read only once, when the lazy value is first built, so a later change
        // of the selected agency does not move this customer.
        val selectedAgencyId = mViewModel.selectedAgencyId
        // On API 33 and above the typed getSerializableExtra is used, and below it the untyped one
        // with a safe cast. If there is no intent or no such extra, type is null and the assertion
        // below throws.
        val type = intent?.run { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializableExtra("customer_type", CustomerType::class.java) else getSerializableExtra("customer_type") as? CustomerType } as? CustomerType
        
        // Assuming type is non-null here as it's expected from intent
        CustomerParam(selectedAgencyId, type!!)
    }
    
    /**
     * Starts empty for each screen. addNewContact changes it in place and onActivityResult swaps
     * it for a new instance. It is the list handed to the contact screen and to saveCustomer.
     */
    private var contacts = Contacts()

    /**
     * The inherited callOnDataChanged is the same call used after contacts come back, so the form
     * is drawn by one path in both cases.
     */
    override fun setupView()
    {
        super.setupView()
        setMainTitle(getString(R.string.title_activity_new_customer))
        callOnDataChanged()
    }

    override fun setupObservers()
    {
        super.setupObservers()
        
        // Check the required fields, then save the customer or tell what is missing
        this.setOnValidateListener {
            val context = this
            val customer = context.customer
            
            // This is a when with no else, so it covers every CustomerType. For example, BUSINESS
            // with a title but a blank registration number fails. INDIVIDUAL needs both names.
            // TRUSTEE needs only the title, although its registration number field is still shown.
            val isValid = when (customer.type)
            {
                CustomerType.AUTHORITY, CustomerType.BUSINESS, CustomerType.LANDLORD, CustomerType.DEBITOOR ->
                    customer.title.isNotNullOrBlank() && customer.registrationNumber.isNotNullOrBlank()
                
                CustomerType.INDIVIDUAL ->
                    customer.contactFirstName.isNotNullOrBlank() && customer.contactLastName.isNotNullOrBlank()
                
                CustomerType.TRUSTEE ->
                    customer.title.isNotNullOrBlank()
            }
            
            // Names every field required for the type, not only the ones that are actually empty.
            // For a BUSINESS that only lacks a registration number, the toast still lists both the
            // title and the registration number.
            val missingFieldText = when (customer.type)
            {
                CustomerType.AUTHORITY, CustomerType.BUSINESS, CustomerType.LANDLORD, CustomerType.DEBITOOR ->
                    "${getString(R.string.hint_customer_title)}, ${getString(R.string.hint_customer_registration_number)}"
                
                CustomerType.INDIVIDUAL ->
                    "${getString(R.string.hint_customer_first_name)}, ${getString(R.string.hint_customer_last_name)}"
                
                CustomerType.TRUSTEE -> getString(R.string.hint_customer_title)
            }
            
            // A customer that fails the check is never queued, and the screen stays open so the
            // user can complete it.
            if (isValid)
            {
                saveCustomer()
            }
            else
            {
                StyleableToast.makeText(
                        context,
                        getString(R.string.toast_missing_data, missingFieldText),
                        Toast.LENGTH_LONG,
                        R.style.AppTheme_ToastStyle_Error)
                        .show()
            }
        }
    }
    
    /**
     * Closes without saving, so the typed customer values and any contacts added here are dropped.
     */
    override fun handleBackRequest(item: MenuItem?)
    {
        // Nothing to do, simply go back to previous activity.
        finish()
    }

    override fun onDataChanged()
    {
        // Clearing first means each call draws the list from scratch. Because every input is
        // filled from the customer fields, text typed before a redraw is shown again.
        adapter.clear()

        val headerSection = Section()
        val title = getString(R.string.label_customer_type)
        val content = customer.type?.let { getString(it.labelRes) } ?: ""
        val customerTypeItem = TextItem(title, content)
        // The type comes from the intent and cannot change on this screen, so it is shown
        // read-only.
        customerTypeItem.isEditable = false
        headerSection.add(customerTypeItem)

        // If is individual, we have specific items
        if (customer.type == CustomerType.INDIVIDUAL)
        {
            customerSectionOfIndividual(headerSection)
        }
        else
        {
            customerSectionOfCompanyType(headerSection)
        }

        // The address and access-condition groups are nested inside the header section, so they
        // follow the identity fields within one top-level group.
        val addressSection = addressSection()
        headerSection.add(addressSection)

        val accessConditionsSection = accessConditionsSection()
        headerSection.add(accessConditionsSection)

        adapter.add(headerSection)

        // An individual has no contacts group, because their phone and email are stored on the
        // customer itself. The contacts list, empty in that case, is still passed to saveCustomer.
        if (customer.type != CustomerType.INDIVIDUAL)
        {
            val contactsSection = contactsSection()
            adapter.add(contactsSection)
        }
    }

    /**
     * Used for every type except INDIVIDUAL. The title and registration number are always present.
     * The VAT field is added for every type except TRUSTEE.
     */
    private fun customerSectionOfCompanyType(section: Section)
    {
        val title = getString(R.string.hint_customer_title)
        val text = customer.title
        val item = SingleLineTextInputItem(
                text.orEmpty(),
                title,
                "customer_title",
                object : TextInputItem.TextInputItemListener {
                    // The key is the one given to this item above. A match stores the text at
                    // once, with no redraw and no validation.
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "customer_title") {
                            onValueSet(CustomerRequestCodes.TITLE, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        item.isEditable = true
        section.add(item)

        val regiTitle = getString(R.string.hint_customer_registration_number)
        val regiText = customer.registrationNumber
        val regiItem = SingleLineTextInputItem(
                regiText.orEmpty(),
                regiTitle,
                "customer_registration_number",
                object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "customer_registration_number") {
                            onValueSet(CustomerRequestCodes.REGISTRATION_NUMBER, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        regiItem.isEditable = true
        section.add(regiItem)

        // VAT number is shown for all customer types except trustee
        if (customer.type != CustomerType.TRUSTEE)
        {
            val vatTitle = getString(R.string.hint_customer_vat_number)
            val vatText = customer.vatNumber
            val vatItem = SingleLineTextInputItem(
                    vatText.orEmpty(),
                    vatTitle,
                    "customer_vat_number",
                    object : TextInputItem.TextInputItemListener {
                        override fun onTextChanged(text: String?, key: String?) {
                            if (key == "customer_vat_number") {
                                onValueSet(CustomerRequestCodes.VAT_NUMBER, text)
                            }
                        }
                        override fun onFocusLost(text: String?) {}
                    })
            vatItem.isEditable = true
            section.add(vatItem)
        }
    }


    /**
     * The names, phone and email entered here go into the contact* fields of the customer, not
     * into a Contact entry.
     */
    private fun customerSectionOfIndividual(section: Section)
    {
        val lasttitle = getString(R.string.hint_customer_last_name)
        val lastText = customer.contactLastName

        val lastItem = SingleLineTextInputItem(
                lastText.orEmpty(),
                lasttitle,
                "customer_last_name",
                object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "customer_last_name") {
                            onValueSet(CustomerRequestCodes.LAST_NAME, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        lastItem.isEditable = true
        section.add(lastItem)

        val firstTitle = getString(R.string.hint_customer_first_name)
        val firstText = customer.contactFirstName

        val firstItem = SingleLineTextInputItem(
                firstText.orEmpty(),
                firstTitle,
                "customer_first_name",
                object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "customer_first_name") {
                            onValueSet(CustomerRequestCodes.FIRST_NAME, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        firstItem.isEditable = true
        section.add(firstItem)

        val phoneTitle = getString(R.string.hint_customer_phone_number)
        val phoneText = customer.contactPhoneNumber

        val phoneItem = SingleLineTextInputItem(
                phoneText.orEmpty(),
                phoneTitle,
                "customer_phone_number",
                object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "customer_phone_number") {
                            onValueSet(CustomerRequestCodes.PHONE_NUMBER, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        phoneItem.isEditable = true
        section.add(phoneItem)

        val emailTitle = getString(R.string.hint_customer_email)
        val emailText = customer.contactEmail

        val emailItem = SingleLineTextInputItem(
                emailText.orEmpty(),
                emailTitle,
                "customer_email",
                object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "customer_email") {
                            onValueSet(CustomerRequestCodes.EMAIL, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        emailItem.isEditable = true
        section.add(emailItem)
    }

    private fun addressSection(): Section
    {
        val title = getString(R.string.label_address)
        // Passes -1 as the second header argument, where contactsSection passes the contact count.
        val headerSection = Section(GroupHeaderItem(title, -1))

        val street1Title = getString(R.string.hint_customer_address_street_1)
        val street1Text = customer.addressStreet1
        val street1Item = SingleLineTextInputItem(
                street1Text.orEmpty(),
                street1Title,
                "customer_address_street_1",
                object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "customer_address_street_1") {
                            onValueSet(CustomerRequestCodes.ADDRESS_STREET_1, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        street1Item.isEditable = true
        headerSection.add(street1Item)

        val street2Title = getString(R.string.hint_customer_address_street_2)
        val street2Text = customer.addressStreet2
        val street2Item = SingleLineTextInputItem(
                street2Text.orEmpty(),
                street2Title,
                "customer_address_street_2",
                object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "customer_address_street_2") {
                            onValueSet(CustomerRequestCodes.ADDRESS_STREET_2, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        street2Item.isEditable = true
        headerSection.add(street2Item)

        val zipTitle = getString(R.string.hint_customer_address_zip_code)
        val zipText = customer.addressZipCode
        val zipItem = SingleLineTextInputItem(
                zipText.orEmpty(),
                zipTitle,
                "customer_address_zip_code",
                object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "customer_address_zip_code") {
                            onValueSet(CustomerRequestCodes.ADDRESS_ZIP_CODE, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        zipItem.isEditable = true
        headerSection.add(zipItem)

        val cityTitle = getString(R.string.hint_customer_address_city)
        val cityText = customer.addressCity
        val cityItem = SingleLineTextInputItem(
                cityText.orEmpty(),
                cityTitle,
                "customer_address_city",
                object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "customer_address_city") {
                            onValueSet(CustomerRequestCodes.ADDRESS_CITY, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        cityItem.isEditable = true
        headerSection.add(cityItem)

        return headerSection
    }

    /**
     * Uses TextInputItem rather than the single-line item used for every other field on this
     * screen.
     */
    private fun accessConditionsSection(): Section
    {
        val title = getString(R.string.label_access_conditions)
        val section = Section(GroupHeaderItem(title, -1))

        val conditionsHint = getString(R.string.hint_access_conditions)
        val conditionsText = customer.accessConditions

        // Empty or null stored text is shown as an empty string. A cleared field is written back
        // as whatever text the item reports.
        val conditionsItem = TextInputItem(
                conditionsText.orEmpty(),
                conditionsHint,
                "access_conditions",
                object : TextInputItem.TextInputItemListener {
                    override fun onTextChanged(text: String?, key: String?) {
                        if (key == "access_conditions") {
                            onValueSet(CustomerRequestCodes.ACCESS_CONDITIONS, text)
                        }
                    }
                    override fun onFocusLost(text: String?) {}
                })
        conditionsItem.isEditable = true
        section.add(conditionsItem)

        return section
    }

    private fun contactsSection(): Section
    {
        val contactsTitle = getString(R.string.label_contacts_on_site)
        // The header receives the current number of contacts, for example 2 when two contacts have
        // been added.
        val contactsHeaderItem = GroupHeaderItem(contactsTitle, contacts.size)
        val contactsSection = Section(contactsHeaderItem)

        contacts.forEachIndexed { contactIndex, contact ->
            // On click on a contact
            val contactItem = ContactItem(contact, false) {
                // The full list and this contact's index are passed, so the contact screen works
                // on the same collection. The base class's isEditable decides the edit mode.
                mViewModel.appNavigator.goToContact(this, contacts, contactIndex, isEditable, true)
            }
            contactItem.isEditable
            contactsSection.add(contactItem)
        }

        // The placeholder appears only when the list is empty. The add button below is always
        // added last, whether or not contacts exist.
        if (contacts.isEmpty()) {
            val noContactText = getString(R.string.label_no_contact_provided)
            contactsSection.add(EmptyItem(noContactText))
        }

        // On click on 'add new contact' button
        val addContactText = getString(R.string.button_add_contact)
        contactsSection.add(ButtonAddItem(addContactText, onClickListener = { addNewContact() }))

        return contactsSection
    }

    /**
     * Appending before navigating makes contacts.size - 1 the index of the new entry. Both ids
     * start at 0L, the target is CUSTOMER, and the agency is the view model's selected agency.
     */
    private fun addNewContact() {
        // Add a new contact and open it in edit mode.
        contacts.add(Contact(0L, 0L, ContactTarget.CUSTOMER, mViewModel.selectedAgency.id))
        appNavigator.goToContact(this, contacts, contacts.size - 1, true, true)
    }

    /**
     * Called on each text change of an input. A null result sets the field to null. Codes not
     * listed here are ignored.
     */
    private fun onValueSet(requestCode: CustomerRequestCodes, result: String?)
    {
        when(requestCode)
        {
            CustomerRequestCodes.TITLE ->
                customer.title = result

            CustomerRequestCodes.FIRST_NAME ->
                customer.contactFirstName = result

            CustomerRequestCodes.LAST_NAME ->
                customer.contactLastName = result

            CustomerRequestCodes.REGISTRATION_NUMBER ->
                customer.registrationNumber = result

            CustomerRequestCodes.VAT_NUMBER ->
                customer.vatNumber = result

            CustomerRequestCodes.EMAIL ->
                customer.contactEmail = result

            CustomerRequestCodes.PHONE_NUMBER ->
                customer.contactPhoneNumber = result

            CustomerRequestCodes.ADDRESS_STREET_1 ->
                customer.addressStreet1 = result

            CustomerRequestCodes.ADDRESS_STREET_2 ->
                customer.addressStreet2 = result

            CustomerRequestCodes.ADDRESS_ZIP_CODE ->
                customer.addressZipCode = result

            CustomerRequestCodes.ADDRESS_CITY ->
                customer.addressCity = result

            CustomerRequestCodes.ACCESS_CONDITIONS ->
                customer.accessConditions = result

            else -> Unit
        }
    }
    
    private fun saveCustomer()
    {
        // The customer is passed with 0L and the current contacts, then updateCustomers is called.
        // The screen closes right after, without waiting for a result.
        syncService.addCustomerToCustomersToSave(0L, customer, contacts)
        syncService.updateCustomers()
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Results that are not RESULT_OK go to the base class, so the contacts list keeps whatever
        // it held before the contact screen opened.
        if (resultCode == RESULT_OK)
        {
            when(requestCode)
            {
                RequestCodes.CONTACT.code ->
                {
                    // Uses the untyped getSerializableExtra with an unchecked cast. If the extra
                    // is absent or not a List, newContacts is null and nothing changes.
                    val newContacts = data?.getSerializableExtra("contacts") as? List<Contact>
                    newContacts?.let {
                        // The list is replaced by a new Contacts built from the returned entries,
                        // and the form is redrawn so the header count and items match.
                        contacts = Contacts(it)
                        callOnDataChanged()
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Logs the screen name "New customer" after the base class has finished its own creation
        // steps.
        trackingService.logScreen(this, "New customer")
    }
}
