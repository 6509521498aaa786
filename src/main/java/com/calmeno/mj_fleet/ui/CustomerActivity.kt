/*
 * Shows one customer's details as a rebuilt list of grouped items and, in edit mode, lets the user
 * change them through input dialogs, an inline text field and the contact screen. The customer is
 * kept in a SavedStateHandle-backed view model, set once from the "customer" intent extra in
 * onCreate, and every member reads and writes it through the `customer` property. Dialog results
 * (onValueSet), the contact screen result (onActivityResult) and newly loaded assignments each end
 * in callOnDataChanged; onDataChanged clears the adapter and rebuilds it from the current
 * customer. Validation copies the customer into a CustomerParam, queues it on syncService, starts
 * the sync and closes the screen.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.model.entities.ContactTarget
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.CustomerParam
import com.calmeno.mj_fleet.model.entities.CustomerType
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.ButtonItem
import com.calmeno.mj_fleet.ui.items.ContactsPagerItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.SpacerItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.TextItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentsPagerItem
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.hideKeyboard
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.phoneNumber
import com.calmeno.mj_fleet.utils.toPx
import com.xwray.groupie.Section

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomerActivity : GenericDetailActivity(), InputDialogFragment.InputDialogListener {
    /**
     * Holds the customer in the SavedStateHandle under the key "customer", so it is restored when
     * the activity is recreated. The getter uses `!!`, so it must be set (as onCreate does on
     * first creation) before anything reads it.
     */
    class CustomerViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

        var customer: Customer
            get() = savedStateHandle.get<Customer>("customer")!!
            set(value) {
                savedStateHandle.set("customer", value)
            }
    }

    companion object {
        /**
         * Lazily computed log tag, used when logging assignment updates in setupObservers.
         */
        val TAG by lazy { CustomerActivity::class.java.simpleName }

        /**
         * Companion helpers take the activity as a parameter instead of capturing it; the View
         * argument from the click listener is passed along but not read.
         */
        private fun onAddContactClick(activity: CustomerActivity, view: View) {
            activity.addNewContact()
        }

        /**
         * Every show…Input helper follows the same pattern: it opens an InputDialogFragment
         * prefilled with the given value (or "" when null) and tags it with a RequestCodes code.
         * onValueSet turns the returned id back into a code with RequestCodes.fromCode, so the
         * code chosen here decides which customer field gets written.
         */
        private fun showVatNumberInput(activity: CustomerActivity, s: String?, view: View) {
            InputDialogFragment(
                activity.getString(R.string.label_vat_number),
                value = s ?: "",
                inputType = 96,
                requestCode = RequestCodes.VAT_NUMBER.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun showRegistrationNumberInput(activity: CustomerActivity, s: String?, view: View) {
            InputDialogFragment(
                activity.getString(R.string.label_registration_number),
                value = s ?: "",
                inputType = 96,
                requestCode = RequestCodes.REGISTRATION_NUMBER.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun showPhoneInput(activity: CustomerActivity, s: String?, view: View) {
            InputDialogFragment(
                activity.getString(R.string.label_phone),
                value = s ?: "",
                inputType = 96,
                requestCode = RequestCodes.CONTACT_PHONE.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        /**
         * Unlike the other helpers, the prefilled title is read from the activity's customer at
         * click time rather than passed in.
         */
        private fun showTitleInput(activity: CustomerActivity, view: View) {
            InputDialogFragment(
                activity.getString(R.string.hint_customer_title),
                value = activity.customer.title ?: "",
                inputType = 96,
                requestCode = RequestCodes.TITLE.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun showAddressComplementInput(activity: CustomerActivity, s: String?, view: View) {
            InputDialogFragment(
                activity.getString(R.string.label_address_complement),
                value = s ?: "",
                inputType = 96,
                requestCode = RequestCodes.CUSTOMER_ADDRESS_STREET2.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun showEmailInput(activity: CustomerActivity, s: String?, view: View) {
            InputDialogFragment(
                activity.getString(R.string.label_email),
                value = s ?: "",
                inputType = 96,
                requestCode = RequestCodes.CONTACT_EMAIL.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun showFirstNameInput(activity: CustomerActivity, s: String?, view: View) {
            InputDialogFragment(
                activity.getString(R.string.label_first_name),
                value = s ?: "",
                inputType = 96,
                requestCode = RequestCodes.CONTACT_FIRST_NAME.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun showAddressStreetInput(activity: CustomerActivity, s: String?, view: View) {
            InputDialogFragment(
                activity.getString(R.string.label_address),
                value = s ?: "",
                inputType = 96,
                requestCode = RequestCodes.CUSTOMER_ADDRESS_STREET1.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun showZipCodeInput(activity: CustomerActivity, s: String?, view: View) {
            InputDialogFragment(
                activity.getString(R.string.label_address_zip_code),
                value = s ?: "",
                inputType = 96,
                requestCode = RequestCodes.CUSTOMER_ADDRESS_ZIPCODE.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun showCityInput(activity: CustomerActivity, s: String?, view: View) {
            InputDialogFragment(
                activity.getString(R.string.label_address_city),
                value = s ?: "",
                inputType = 96,
                requestCode = RequestCodes.CUSTOMER_ADDRESS_CITY.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun showLastNameInput(activity: CustomerActivity, s: String?, view: View) {
            InputDialogFragment(
                activity.getString(R.string.label_last_name),
                value = s ?: "",
                inputType = 96,
                requestCode = RequestCodes.CONTACT_LAST_NAME.code
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        /**
         * Delegates to openAssignmentsList, which hands the whole customer to the navigator for
         * the full assignment list.
         */
        private fun openAssignments(activity: CustomerActivity, view: View) {
            openAssignmentsList(activity, view)
        }

        private fun openAssignmentsList(activity: CustomerActivity, view: View) {
            activity.appNavigator.goToAssignmentsList(activity, customer = activity.customer)
        }

    }

    /**
     * Assigned in onCreate; the `customer` property reads through it, so any use before onCreate
     * fails.
     */
    private lateinit var viewModel: CustomerViewModel
    /**
     * Filled through postValue from the loadData callback, which may run off the main thread; the
     * observer set in setupObservers rebuilds the list on each new value.
     */
    private val assignments = MutableLiveData<Assignments>()
    /**
     * A single Section reused across rebuilds: setupContactSection clears and refills it, and
     * onDataChanged re-adds it to the freshly cleared adapter.
     */
    private val contactsSection = Section()

    internal val customer: Customer get() { return viewModel.customer }

    /**
     * Appends a blank contact (ids 0, customer target, currently selected agency) and opens the
     * contact screen on it, editable and deletable. onActivityResult later replaces the whole list
     * when a "contacts" extra comes back under RequestCodes.CONTACT.
     */
    private fun addNewContact() {
        trackingService.logEvent(TrackingService.EVENT_CLIENT_NOUVEAU_CONTACT)

        // Creates the list on first use so the add below has something to append to.
        if (customer.contacts == null)
            customer.contacts = Contacts()
        customer.contacts!!.add(Contact(0L, 0L, targetType = ContactTarget.CUSTOMER, agencyId = mViewModel.selectedAgencyId))
        // size - 1 is the index of the contact just appended; with two existing contacts the list
        // grows to three and index 2 is opened.
        appNavigator.goToContact(this, customer.contacts!!, customer.contacts!!.size - 1, editable = true, deletable = true)
    }

    /**
     * Only a customer with a positive id is looked up in storage; one with any other id keeps
     * whatever contacts came with the intent extra and is shown straight away.
     */
    private fun fetchContacts() {
        if (customer.id > 0L) {
            CoroutineScope(Dispatchers.IO).launch {
                customer.contacts = mViewModel.getCustomerContactsSync(customer.id)
                // The lookup runs on Dispatchers.IO, so the section is rebuilt on the UI thread
                // once the contacts have been written to the customer.
                runOnUiThread { setupContactSection() }
            }
        }
        else
            setupContactSection()
    }

    /**
     * Rebuilds the contacts section in place: the header shows the count (0 when the list is
     * null), the pager appears only when there is at least one contact, and the add button only in
     * edit mode. It runs after fetchContacts and at the start of every onDataChanged.
     */
    internal fun setupContactSection() {
        contactsSection.clear()
        contactsSection.setHeader(GroupHeaderItem(getString(R.string.label_contacts_on_site), customer.contacts?.size ?: 0))
        if ((customer.contacts?.size ?: 0) > 0) {
            val pagerListener = object :
                ContactsPagerItem.PagerListener {
                override fun onItemClick(contact: Contact, position: Int) {
                    // Opens the full list at the tapped position, so the contact screen can move
                    // between contacts; editing follows the current mode and deletion is always
                    // allowed.
                    mViewModel.appNavigator.goToContact(this@CustomerActivity, customer.contacts!!, position, isEditable, true)
                }

                override fun onPhoneClick(contact: Contact, position: Int) {
                    // Contacts without a phone number ignore the tap. ACTION_DIAL only opens the
                    // dialer with the number filled in, so it needs no call permission.
                    contact.phone?.let {
                        this@CustomerActivity.startActivity(Intent(Intent.ACTION_DIAL).also { intent -> intent.data = Uri.parse("tel:$it") })
                    }
                }
            }
            contactsSection.add(ContactsPagerItem(this, customer.contacts!!, listener = pagerListener))
        }

        if (isEditable)
            contactsSection.add(
                ButtonAddItem(
                    getString(R.string.button_add_contact),
                    onClickListener = { onAddContactClick(this, it) }
                )
            )
    }

    /**
     * Leaves without queuing anything; only the validate listener in setupObservers sends changes
     * to syncService.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**
     * Requests the customer's first five assignments; the error argument is not read, and whatever
     * list arrives is posted to `assignments`.
     */
    override fun loadData() {
        super.loadData()

        mViewModel.fetchAssignmentsForCustomer(
            customerId = customer.id,
            pageSize = 5,
            callback = { _, assignments, error -> run { this.assignments.postValue(assignments) } }
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK under RequestCodes.CONTACT is handled here; every other combination
        // goes to the base class.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    RequestCodes.CONTACT.code -> {
                        @Suppress("UNCHECKED_CAST")
                        (data?.getSerializableExtra("contacts") as? List<Contact>)?.let {
                            // The returned list replaces the customer's contacts wholesale,
                            // including additions and deletions made on the contact screen.
                            customer.contacts = Contacts(it)
                            callOnDataChanged()
                        }
                    }
                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read mode is the default when the caller passes no "editable" extra.
        isEditable = intent?.getBooleanExtra("editable", false) ?: false
        trackingService.logScreen(this, "Customer")

        // SavedStateViewModelFactory supplies the SavedStateHandle that CustomerViewModel's
        // constructor needs.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(CustomerViewModel::class.java)
        // Runs only on first creation; after recreation the customer comes back from the handle,
        // and contacts are not fetched again.
        if (savedInstanceState == null) {
            // API 33 added the typed getSerializableExtra overload; older versions fall back to
            // the deprecated call and a safe cast.
            val customer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getSerializableExtra("customer", Customer::class.java)
            else
                @Suppress("DEPRECATION")
                (intent.getSerializableExtra("customer") as? Customer)
            // Throws if the caller passed no customer, so every caller must supply the "customer"
            // extra.
            viewModel.customer = customer!!
            fetchContacts()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_customer_details, menu)
        return true
    }

    /**
     * Rebuilds the whole list. A field is shown when it has a non-blank value, or in edit mode
     * when the type allows it. For an editable TRUSTEE with no data, the title and registration
     * number appear; VAT, all contact fields, the address fields and access conditions stay
     * hidden, leaving an empty address header.
     */
    override fun onDataChanged() {
        setupContactSection()

        // A missing type is treated as INDIVIDUAL, the same default used when saving.
        val customerType = customer.type ?: CustomerType.INDIVIDUAL
        adapter.clear()
        // Informations à saisir
        if (isEditable)
            adapter.add(TextItem(getString(R.string.hint_customer_title), customer.title, onClickListener = { showTitleInput(this, it) }).also { it.isEditable = isEditable })
        val registrationNumber = customer.registrationNumber
        // `&&` binds tighter than `||`: a non-blank value, or edit mode for any type other than
        // INDIVIDUAL.
        if (registrationNumber.isNotNullOrBlank() || isEditable && customerType != CustomerType.INDIVIDUAL)
            // The click lambda captures the value read during this build; each onValueSet triggers
            // a rebuild, so the captured value matches what is shown.
            adapter.add(TextItem(getString(R.string.label_registration_number), registrationNumber, onClickListener = { showRegistrationNumberInput(this, registrationNumber, it) }).also { it.isEditable = isEditable })
        val vatNumber = customer.vatNumber
        // VAT is offered for entry to every type except INDIVIDUAL and TRUSTEE.
        if (vatNumber.isNotNullOrBlank() || isEditable && customerType !in listOf(CustomerType.INDIVIDUAL, CustomerType.TRUSTEE))
            adapter.add(TextItem(getString(R.string.label_vat_number), vatNumber, onClickListener = { showVatNumberInput(this, vatNumber, it) }).also { it.isEditable = isEditable })

        val contactSection = Section()
        val contactFirstName = customer.contactFirstName
        if (contactFirstName.isNotNullOrBlank() || isEditable && customerType == CustomerType.INDIVIDUAL)
            contactSection.add(TextItem(getString(R.string.label_first_name), contactFirstName, onClickListener = { showFirstNameInput(this, contactFirstName, it) }).also { it.isEditable = isEditable })
        val contactLastName = customer.contactLastName
        if (contactLastName.isNotNullOrBlank() || isEditable && customerType == CustomerType.INDIVIDUAL)
            contactSection.add(TextItem(getString(R.string.label_last_name), contactLastName, onClickListener = { showLastNameInput(this, contactLastName, it) }).also { it.isEditable = isEditable })
        val contactPhoneNumber = customer.contactPhoneNumber
        if (contactPhoneNumber.isNotNullOrBlank() || isEditable && customerType == CustomerType.INDIVIDUAL)
            // The row shows the number formatted by phoneNumber, while the dialog is prefilled
            // with the raw stored value.
            contactSection.add(TextItem(getString(R.string.label_phone), phoneNumber(contactPhoneNumber), onClickListener = { showPhoneInput(this, contactPhoneNumber, it) }).also { it.isEditable = isEditable })
        val contactEmail = customer.contactEmail
        if (contactEmail.isNotNullOrBlank() || isEditable && customerType == CustomerType.INDIVIDUAL)
            contactSection.add(TextItem(getString(R.string.label_email), contactEmail, onClickListener = { showEmailInput(this, contactEmail, it) }).also { it.isEditable = isEditable })
        // The contact group is added only when at least one row qualified, so no empty "contact"
        // header appears.
        if (contactSection.itemCount > 0) {
            contactSection.setHeader(GroupHeaderItem(getString(R.string.label_contact)))
            adapter.add(contactSection)
        }

        // Unlike the contact group, the address section is always added, so its header shows even
        // with no rows.
        val addressSection = Section(GroupHeaderItem(getString(R.string.label_address)))
        val addressStreet1 = customer.addressStreet1
        if (addressStreet1.isNotNullOrBlank() || isEditable && customerType == CustomerType.INDIVIDUAL)
            addressSection.add(TextItem(getString(R.string.label_address), addressStreet1, onClickListener = { showAddressStreetInput(this, addressStreet1, it) }).also { it.isEditable = isEditable })
        val addressStreet2 = customer.addressStreet2
        if (addressStreet2.isNotNullOrBlank() || isEditable && customerType == CustomerType.INDIVIDUAL)
            addressSection.add(TextItem(getString(R.string.label_address_complement), addressStreet2, onClickListener = { showAddressComplementInput(this, addressStreet2, it) }).also { it.isEditable = isEditable })
        val zipCode = customer.addressZipCode
        if (zipCode.isNotNullOrBlank() || isEditable && customerType == CustomerType.INDIVIDUAL)
            addressSection.add(TextItem(getString(R.string.label_address_zip_code), zipCode, onClickListener = { showZipCodeInput(this, zipCode, it) }).also { it.isEditable = isEditable })
        val city = customer.addressCity
        if (city.isNotNullOrBlank() || isEditable && customerType == CustomerType.INDIVIDUAL)
            addressSection.add(TextItem(getString(R.string.label_address_city), city, onClickListener = { showCityInput(this, city, it) }).also { it.isEditable = isEditable })

        adapter.add(addressSection)

        val accessConditions = customer.accessConditions
        // Access conditions are edited inline through a TextInputItem instead of a dialog, and
        // changes are written without rebuilding the list.
        if (accessConditions.isNotNullOrBlank() || isEditable && customerType == CustomerType.INDIVIDUAL) {
            val accessConditionsSection = Section()
            accessConditionsSection.setHeader(GroupHeaderItem(getString(R.string.label_access_conditions)))
            accessConditionsSection.add(TextInputItem(accessConditions, "", null, object : TextInputItem.TextInputItemListener {
                override fun onTextChanged(value: String?, previousValue: String?) {
                    // Writes only when the text actually differs from the stored value.
                    if (value != customer.accessConditions)
                        customer.accessConditions = value
                }

                override fun onFocusLost(value: String?) {
                    hideKeyboard(this@CustomerActivity)
                }

            }).also { it.isEditable = isEditable })

            adapter.add(accessConditionsSection)
        }

        // Contacts
        val contacts = Contacts()
        customer.contacts
            ?.filter { it.agencyId == mViewModel.selectedAgencyId }
            ?.filter { it.formattedName.isNotNullOrBlank() || it.phone != null }
            ?.let { contacts.addAll(it) }
        // Adds the section already refilled by setupContactSection at the top of this method.
        adapter.add(contactsSection)

        // Assignment history appears only in read mode and only once the assignments have loaded.
        if (!isEditable) {
            assignments.value?.let { assignments ->
                val customerAssignments = assignments.filter { it.customer?.id == customer.id }
                val lastCustomerAssignments = customerAssignments.take(5)
                if (lastCustomerAssignments.isNotEmpty()) {
                    val assignmentsSection = Section()
                    val totalAssignments = assignments.count { it.customer?.id == customer.id }
                    assignmentsSection.setHeader(GroupHeaderItem(getString(R.string.label_assignments_history), totalAssignments))
                    val pagerListener = object : AssignmentsPagerItem.PagerListener {
                        override fun onItemClick(assignment: Assignment) {
                            appNavigator.goToAssignment(this@CustomerActivity, assignment)
                        }

                        override fun onReportClick(assignment: Assignment) {
                            appNavigator.goToReport(this@CustomerActivity, assignment)
                        }
                    }
                    assignmentsSection.add(AssignmentsPagerItem(this, lastCustomerAssignments, pagerListener))
                    assignmentsSection.add(
                        ButtonItem(getString(R.string.button_go_to_assignments),
                            onClickListener = { openAssignments(this, it) })
                    )
                    adapter.add(assignmentsSection)
                }
            }
        }

        // Trailing blank space at the end of the list; the bottom button is shown only in edit
        // mode.
        adapter.add(SpacerItem(toPx(64)))
        showBottomButton(isEditable)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Switches to edit mode and rebuilds. The menu item is disabled so it cannot be chosen
            // again, and there is no way back to read mode here.
            R.id.menu_update -> {
                isEditable = true
                window.navigationBarColor = getColor(R.color.navigationBarColor)
                item.isEnabled = false
                callOnDataChanged()
                true
            }
            R.id.menu_new_assignment -> {
                // Starts the new-assignment dialog with this customer's id, marked as coming from
                // the customer screen.
                NewAssignmentDialog.show(
                    trackingService = trackingService,
                    supportFragmentManager = supportFragmentManager,
                    appNavigator = appNavigator,
                    origin = NewAssignmentDialogOrigin.CUSTOMER,
                    customerId = customer.id
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stores a dialog result in the field matching its request code; unknown codes change nothing
     * but still cause a rebuild.
     */
    override fun onValueSet(id: Int, value: String) {
        when (RequestCodes.fromCode(id)) {
            RequestCodes.TITLE -> {
                customer.title = value
                // The title is also shown as the screen title, so that is updated together with
                // the field.
                setMainTitle(customer.title ?: "")
            }
            RequestCodes.CONTACT_FIRST_NAME -> {
                customer.contactFirstName = value
            }
            RequestCodes.CONTACT_LAST_NAME -> {
                customer.contactLastName = value
            }
            RequestCodes.CONTACT_EMAIL -> {
                customer.contactEmail = value
            }
            RequestCodes.CONTACT_PHONE -> {
                customer.contactPhoneNumber = value
            }
            RequestCodes.CUSTOMER_ADDRESS_STREET1 -> {
                customer.addressStreet1 = value
            }
            RequestCodes.CUSTOMER_ADDRESS_STREET2 -> {
                customer.addressStreet2 = value
            }
            RequestCodes.CUSTOMER_ADDRESS_ZIPCODE -> {
                customer.addressZipCode = value
            }
            RequestCodes.CUSTOMER_ADDRESS_CITY -> {
                customer.addressCity = value
            }
            RequestCodes.REGISTRATION_NUMBER -> {
                customer.registrationNumber = value
            }
            RequestCodes.VAT_NUMBER -> {
                customer.vatNumber = value
            }
            else -> {}
        }
        callOnDataChanged()
    }

    /**
     * Mirrors setupObservers: the assignments observer is removed before the base class removes
     * its own.
     */
    override fun removeObservers() {
        assignments.removeObservers(this)

        super.removeObservers()
    }

    override fun setupObservers() {
        super.setupObservers()

        // Every new assignment list triggers a full rebuild.
        assignments.observe(this) {
            info("${it.size} assignment for customer #${customer.id}", TAG)
            callOnDataChanged()
        }

        setOnValidateListener {
            // For an INDIVIDUAL the stored title is always replaced by first and last name at save
            // time; a name never entered is left out.
            if (customer.type == CustomerType.INDIVIDUAL) {
                customer.title = listOfNotNull(customer.contactFirstName, customer.contactLastName).joinToString(" ")
                setMainTitle(customer.title ?: "")
            }

            // An id of -1 marks a customer not yet saved and selects the creation event; any other
            // id counts as an update.
            if (customer.id == -1L)
                trackingService.logEvent(TrackingService.EVENT_CLIENT_NOUVEAU)
            else
                trackingService.logEvent(TrackingService.EVENT_CLIENT_MODIFICATION)

            // Copies every editable field into a CustomerParam for the currently selected agency,
            // with a missing type saved as INDIVIDUAL and missing contacts sent as an empty list.
            // The customer's own id goes in as parentId.
            syncService.addCustomerToCustomersToSave(
                parentId = customer.id,
                customer = CustomerParam(
                    agencyId = mViewModel.selectedAgencyId,
                    type = customer.type ?: CustomerType.INDIVIDUAL,
                    title = customer.title,
                    contactFirstName = customer.contactFirstName,
                    contactLastName = customer.contactLastName,
                    registrationNumber = customer.registrationNumber,
                    vatNumber = customer.vatNumber,
                    contactEmail = customer.contactEmail,
                    contactPhoneNumber = customer.contactPhoneNumber,
                    addressStreet1 = customer.addressStreet1,
                    addressStreet2 = customer.addressStreet2,
                    addressZipCode = customer.addressZipCode,
                    addressCity = customer.addressCity,
                    accessConditions = customer.accessConditions
                ),
                contacts = customer.contacts ?: Contacts()
            )
            // Queuing alone does not send anything; this call starts the customer sync before the
            // screen closes.
            syncService.updateCustomers()

            finish()
        }
    }

    /**
     * The status bar colour is set before super.setupView() runs, so the base setup already has
     * it.
     */
    override fun setupView() {
        defaultStatusBarColorRes = R.color.secondaryDarkColor

        super.setupView()

        // The screen title and the first build of the list both come from the customer restored or
        // set in onCreate.
        setMainTitle(customer.title ?: "")
        callOnDataChanged()
    }
}
