/*
 * Shows the account screen: the user's profile fields and avatar, the selected agency, up to three
 * of the most recent vehicle statuses in a pager with the chosen vehicle's documents below it, and
 * the user's current clearances. setupObservers wires view-model LiveData and click listeners.
 * setupView fills the views from the view model's current values and attaches the adapters. Each
 * pager page change is posted to selectedVehiclePosition, whose observer rebuilds the documents
 * list. Profile edits return from InputDialogFragment to onValueSet keyed by request code and are
 * sent through updateUser, while a picked avatar is previewed and uploaded in onActivityResult.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.canhub.cropper.CropImage
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentAccountBinding
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.VehicleStatus
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment.SingleChoiceItem
import com.calmeno.mj_fleet.ui.items.ClearanceItem
import com.calmeno.mj_fleet.ui.items.FileItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.crop
import com.calmeno.mj_fleet.utils.getCountryISOCode
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isEqualOrAfter
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.isPhoneNumber
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements InputDialogListener so that every edit dialog opened here reports its value back to
 * onValueSet with the request code it was given.
 */
class AccountFragment : BaseFragment<FragmentAccountBinding>(), InputDialogFragment.InputDialogListener {
    /**
     * Read lazily because requireContext throws before the fragment is attached. It is first
     * needed when a phone number is checked in onValueSet.
     */
    private val countryISOCode: String by lazy { requireContext().getCountryISOCode() }
    private val vehicleAdapter by lazy { VehicleAdapter() }
    private val vehicleDocumentsAdapter by lazy { GroupieAdapter() }
    private val clearancesAdapter by lazy { GroupieAdapter() }
    /**
     * Pager position of the selected vehicle status. It is set through postValue from the page
     * callback, so the documents list is rebuilt on the main thread after the callback has
     * returned.
     */
    private val selectedVehiclePosition = MutableLiveData<Int>()
    /**
     * Avatar URL or local file path currently shown in the picture view. setupView reloads the
     * picture only when the user's avatar differs from it, and onPictureUpdateClick offers
     * deletion only when it is non-blank.
     */
    private var currentPictureUrl: String? = null
    /**
     * Uri that is cropped once the picture permission is granted in onRequestPermissionsResult;
     * nothing happens there while it is null.
     */
    private var mWaitingForCropImageUri: Uri? = null

    /**
     * requireActivity throws when the fragment is detached, and the cast throws if the host is any
     * other activity type.
     */
    val mainActivity: MainActivity
        get() = requireActivity() as MainActivity

    /**
     * Shows one VehicleFragment page per vehicle status. Item ids are the status ids, so
     * containsItem and getItemId let FragmentStateAdapter keep or drop existing pages by id after
     * setVehicles replaces the list.
     */
    inner class VehicleAdapter : FragmentStateAdapter(this@AccountFragment) {
        private var statuses: List<VehicleStatus>? = null

        @SuppressLint("NotifyDataSetChanged")
        fun setVehicles(statuses: List<VehicleStatus>?) {
            this.statuses = statuses
            notifyDataSetChanged()
        }

        fun getVehicles() = statuses

        /**
         * Returns false when no list has been set yet.
         */
        override fun containsItem(itemId: Long) = statuses?.any { it.id == itemId } ?: false

        override fun createFragment(position: Int): Fragment {
            // A null list or status leaves vehicle null, and so does a vehicles list that is not
            // loaded yet or holds no vehicle with the status's vehicleId.
            val status = statuses?.get(position)
            val vehicle = mViewModel.vehicles.value?.vehicles?.firstOrNull { status?.vehicleId == it.id }
            // The lambda lets the page itself open vehicle selection with its vehicle and status.
            return VehicleFragment(position, vehicle, status) { v, s ->
                appNavigator.goToVehicleSelection(mainActivity, v, s)
            }
        }

        override fun getItemCount() = statuses?.size ?: 0

        /**
         * Returns 0 when no list is set; getItemCount is then also 0.
         */
        override fun getItemId(position: Int) = statuses?.get(position)?.id ?: 0L

        /**
         * The click listener is set again on every bind so that it uses the current list and
         * vehicles. The last argument is true exactly when no matching vehicle was found for the
         * status.
         */
        override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)
            val status = statuses?.get(position)
            val vehicle = mViewModel.vehicles.value?.vehicles?.firstOrNull { status?.vehicleId == it.id }
            holder.itemView.setOnClickListener {
                appNavigator.goToVehicleSelection(mainActivity, vehicle, status, vehicle == null)
            }
        }
    }

    /**
     * Builds one list row for a vehicle attachment. File clicks are routed by the file type of the
     * URL's last path segment, and picture clicks go to the photo viewer.
     */
    private fun getVehicleDocumentItem(attachment: Attachment) =
        FileItem(attachment, object : FileItem.FileItemListener {
            override fun onFileClick(url: String) {
                val uri = Uri.parse(url)
                if (uri != null) {
                    // Stays false when no branch opened the file, including a URL without a last
                    // path segment, so the system viewer is tried below.
                    var resolved = false
                    uri.lastPathSegment?.let { name ->
                        when {
                            // Markdown, PDF, and HTML or text files each go to an in-app viewer
                            // with the remote URL and the file name.
                            name.isFileType(FileTypes.MARKDOWN) -> {
                                appNavigator.goToMarkdownViewer(requireContext(), url, name)
                                resolved = true
                            }
                            name.isFileType(FileTypes.PDF) -> {
                                appNavigator.goToPDFViewer(requireContext(), url, name)
                                resolved = true
                            }
                            name.isFileType(FileTypes.HTML) || name.isFileType(FileTypes.TXT) -> {
                                appNavigator.goToWebView(requireContext(), url, name)
                                resolved = true
                            }
                            else -> {
                                // Other types are opened only when a file with the same name
                                // already exists in the app's external Downloads directory. It is
                                // shared through FileProvider, and the flag grants the viewer read
                                // access to that content Uri.
                                val file =
                                    File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name)
                                // A missing local copy only logs a warning and leaves resolved
                                // false, so the remote Uri is handed to the system below.
                                if (!file.exists())
                                    "Non local file".warn(TAG)
                                else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    intent.data = FileProvider.getUriForFile(
                                        requireContext(),
                                        "com.mj_fleet.positif.provider",
                                        file
                                    )
                                    ContextCompat.startActivity(requireContext(), intent, null)
                                    "Opening local file: ${intent.data}".info(TAG)
                                    resolved = true
                                }
                            }
                        }
                    }

                    if (!resolved) {
                        // Allow OS to handle unsupported file types for the given Uri.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = uri
                        ContextCompat.startActivity(requireContext(), intent, null)
                    }
                }
            }

            override fun onPictureClick(url: String) {
                appNavigator.goToPhotoViewer(mainActivity, url, false)
            }
        })

    override fun bind(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAccountBinding.inflate(inflater, container, false)

    /**
     * Every observer is tied to viewLifecycleOwner, so each one stops when the view is destroyed
     * and is registered again with a new view.
     */
    override fun setupObservers() {
        mViewModel.user.observe(viewLifecycleOwner) {
            // A user without an avatar keeps the previous URL. Because this sets
            // currentPictureUrl, a later setupView that sees the same avatar URL skips reloading
            // the picture. Rebinding the view model refreshes the data-bound fields.
            if (it?.avatarUrl.isNotNullOrBlank())
                currentPictureUrl = it?.avatarUrl
            binding.viewModel = mViewModel
        }

        // getOrNull ignores a position outside the adapter's current list, such as one posted
        // before the list shrank.
        selectedVehiclePosition.observe(viewLifecycleOwner) { position ->
            vehicleAdapter.getVehicles()?.getOrNull(position)?.let { select ->
                "Selected vehicle: $select".log(TAG)

                // Clearing first leaves only the selected vehicle's documents. The header shows
                // the vehicle brand, or an empty string when it is unknown, and the attachment
                // count, which is 0 when the vehicle or its attachments are missing.
                vehicleDocumentsAdapter.clear()
                vehicleDocumentsAdapter.add(Section().apply {
                    val vehicle =
                        mViewModel.vehicles.value?.vehicles?.firstOrNull { it.id == select.vehicleId }
                    setHeader(
                        GroupHeaderItem(
                            getString(
                                R.string.title_vehicle_documents, (vehicle?.brand ?: "")
                            ), vehicle?.attachments?.size ?: 0
                        )
                    )
                    vehicle?.attachments?.forEach {
                        add(getVehicleDocumentItem(it))
                    }
                })
            }
        }

        // Sorts the statuses newest first and keeps the first three; for example, five statuses
        // leave the three with the latest dates. The progress bar is hidden even when the list is
        // empty.
        mViewModel.vehicleStatuses.observe(viewLifecycleOwner) {
            val vehicles = it?.vehicleStatuses.orEmpty().toMutableList()
            if (vehicles.size > 1)
                vehicles.sortByDescending { status -> status.date }
            vehicleAdapter.setVehicles(vehicles.take(3))
            binding.contentAccountContainer.vehiclesProgressBar.setVisible(false)
        }
        // Statuses are fetched again after every vehicles update, so the pages built from them can
        // find their vehicle in mViewModel.vehicles.
        mViewModel.vehicles.observe(viewLifecycleOwner) {
            mViewModel.fetchVehicleStatuses(0, 50)
        }

        binding.fabEditPicture.setOnClickListener {
            onPictureUpdateClick()
        }
        binding.userPicture.setOnClickListener {
            onPictureUpdateClick()
        }
        // The three edit fields open the same dialog type, prefilled with the current value and
        // given a request code that onValueSet uses to tell which field changed.
        binding.contentAccountContainer.accountLastName.setOnClickListener {
            InputDialogFragment(
                getString(R.string.label_last_name),
                value = mViewModel.user.value?.lastName ?: "",
                inputType = InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                requestCode = RequestCodes.USER_LAST_NAME.code,
                listener = this@AccountFragment
            ).show(mainActivity.supportFragmentManager, "InputDialogFragment")
        }
        binding.contentAccountContainer.accountFirstName.setOnClickListener {
            InputDialogFragment(
                getString(R.string.label_first_name),
                value = mViewModel.user.value?.firstName ?: "",
                inputType = InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                requestCode = RequestCodes.USER_FIRST_NAME.code,
                listener = this@AccountFragment
            ).show(mainActivity.supportFragmentManager, "InputDialogFragment")
        }
        binding.contentAccountContainer.accountPhone.setOnClickListener {
            InputDialogFragment(
                getString(R.string.label_mobile_phone),
                value = mViewModel.user.value?.phone ?: "",
                inputType = InputType.TYPE_CLASS_PHONE,
                requestCode = RequestCodes.USER_PHONE.code,
                listener = this@AccountFragment
            ).show(mainActivity.supportFragmentManager, "InputDialogFragment")
        }
        binding.contentAccountContainer.accountPassword.setOnClickListener {
            mainActivity.appNavigator.goToChangePassword(mainActivity, change = true)
        }
        // Offers only agencies whose operator flag is set. The chooser opens only when there are
        // more than one, so with one or none the tap does nothing. The picked position indexes
        // myAgencies, whose order the items follow.
        binding.contentAccountContainer.accountAgency.setOnClickListener {
            val items = mutableListOf<SingleChoiceItem>()
            val myAgencies = mViewModel.agencies.filter { it.operator }
            myAgencies.forEach { agency ->
                items.add(SingleChoiceItem(agency.id.toInt(), agency.title ?: ""))
            }
            if (myAgencies.size > 1) {
                SingleChoiceListDialogFragment.newInstance(
                    title = getString(R.string.title_select_agency),
                    showCancelOption = true,
                    items = items,
                    listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                        override fun onItemSelected(position: Int) {
                            mViewModel.selectAgency(myAgencies[position])
                            // Runs setupView again so the agency title shows the new selection.
                            setupView()
                        }
                    }
                ).show(mainActivity.supportFragmentManager, "marker_type_dialog")
            }
        }
        binding.contentAccountContainer.logoutButton.setOnClickListener {
            logout()
        }

        // Time of the previous tap, kept by the listener below. Two taps less than 500 ms apart
        // open the reports: taps at 1000 and 1400 ms do, while taps at 1000 and 1600 ms do not.
        var lastTap = 0L
        binding.contentAccountContainer.version.setOnClickListener {
            // A double tap opens the error reports
            if (Date().time - lastTap < 500L) {
                appNavigator.goToErrorReports(requireContext())
            }
            lastTap = Date().time
        }
    }

    /**
     * Fills the screen from the view model's current values. It also runs again after an agency is
     * chosen.
     */
    override fun setupView() {
        binding.contentAccountContainer.accountAgency.text = mViewModel.selectedAgency.title ?: ""
        // The arrow appears only when there are more than one operator agency, which is exactly
        // when a tap opens the chooser.
        if (mViewModel.agencies.filter { it.operator }.size > 1)
            binding.contentAccountContainer.accountAgency.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_right),
                null
            )
        else binding.contentAccountContainer.accountAgency.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )

        // Skips a blank URL and the one already shown. Both Glide caches are bypassed, so every
        // reload fetches the image again rather than reusing a stored copy.
        mViewModel.user.value?.avatarUrl?.let {
            if (it.isNotBlank() && it != currentPictureUrl) {
                currentPictureUrl = it
                Glide.with(this).load(it).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).dontAnimate().into(binding.userPicture)
            }
        }

        binding.accountLabel.text = getString(
            R.string.account_label_template,
            mViewModel.user.value?.firstName ?: "",
            mViewModel.user.value?.lastName ?: ""
        )
        binding.accountType.setText(R.string.operator)
        // The activation date is formatted as day/month/year in the device locale, and an empty
        // string is used when it is not set.
        binding.accountActivatedDateLabel.text =
            getString(
                R.string.account_activation_date_template,
                mViewModel.user.value?.activatedAt?.let {
                    SimpleDateFormat(
                        "dd/MM/yyyy",
                        Locale.getDefault()
                    ).format(it)
                } ?: ""
            )

        binding.contentAccountContainer.vehiclesViewPager.adapter = vehicleAdapter
        binding.contentAccountContainer.vehicleDocumentsList.adapter = vehicleDocumentsAdapter
        // The indicator is attached after the pager has its adapter, so it can follow the pages.
        binding.contentAccountContainer.dotsIndicator.setViewPager2(binding.contentAccountContainer.vehiclesViewPager)

        binding.contentAccountContainer.vehiclesViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedVehiclePosition.postValue(position)
            }
        })

        // Keeps clearances that have no end date or that end now or later. The list is hidden only
        // when the user or the user's authorization list is null.
        binding.contentAccountContainer.clearancesList.apply {
            val authorizations = mViewModel.user.value?.authorizations?.filter { authorization ->
                val toDate = authorization.to ?: return@filter true
                toDate.isEqualOrAfter(Date())
            }
            if (authorizations == null)
                visibility = View.GONE
            else {
                authorizations.let {
                    "Authorizations: $it".log(TAG)
                    binding.contentAccountContainer.clearancesList.adapter = clearancesAdapter
                    clearancesAdapter.clear()
                    val section = Section().apply {
                        setHeader(GroupHeaderItem(getString(R.string.label_clearances)))
                        it.forEach { authorization ->
                            add(
                                ClearanceItem(
                                    authorization,
                                    View.OnClickListener {
                                        appNavigator.goToClearance(authorization, requireContext(), true)
                                    }
                                )
                            )
                        }
                    }
                    // The section is added only when at least one clearance remains, so an empty
                    // filtered list leaves the view visible with no rows.
                    if (it.isNotEmpty())
                        clearancesAdapter.add(section)
                }
                visibility = View.VISIBLE
            }
        }

        // The version text is a fixed string put into the app_version template.
        binding.contentAccountContainer.version.text = getString(
            R.string.app_version,
            "0.0.0.21"
        )
    }

    /**
     * With a picture shown, offers deletion (item 0) or a change (item 1), and the when below
     * matches those positions. Without a picture, it goes straight to the picker.
     */
    private fun onPictureUpdateClick() {
        if (currentPictureUrl.isNotNullOrBlank()) {
            val items = listOf(
                SingleChoiceItem(
                    0,
                    getString(R.string.action_delete_picture),
                    R.drawable.ic_trash,
                    R.color.warningColor
                ),
                SingleChoiceItem(1, getString(R.string.action_change_picture), R.drawable.ic_camera)
            )
            SingleChoiceListDialogFragment.newInstance(items = items, listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                override fun onItemSelected(position: Int) {
                    when (position) {
                        0 -> {
                            // The launcher icon replaces the picture and currentPictureUrl is
                            // cleared before the server call, so the picture disappears locally
                            // whatever the server answers.
                            Glide.with(this@AccountFragment).load(R.mipmap.ic_launcher)
                                .dontAnimate().into(binding.userPicture)
                            currentPictureUrl = null
                            mViewModel.deleteAvatar({
                                "Picture removed from server".log(TAG)
                            }, { error, messages ->
                                messages?.errors?.firstOrNull() ?: error.toString()
                            })
                        }
                        1 -> {
                            takePicture()
                        }
                    }
                }
            }).show(mainActivity.supportFragmentManager, "SingleChoiceListDialogFragment")
        } else takePicture()
    }

    /**
     * Asks for the camera permission only when CropImage reports that it must be requested
     * explicitly. Otherwise it starts the pick activity from the host activity.
     */
    private fun takePicture() {
        if (CropImage.isExplicitCameraPermissionRequired(requireContext()))
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                2011
            )
        else CropImage.startPickImageActivity(mainActivity)
    }

    override fun removeObservers() {
        // Nothing to do
    }

    /**
     * Dispatches on the request code given to the dialog. Name and phone values are written into
     * the current user object in place, and then updateUser sends that user. With no user loaded,
     * the assignment is skipped but updateUser still runs.
     */
    override fun onValueSet(type: Int, value: String) {
        when (RequestCodes.fromCode(type)) {
            RequestCodes.USER_CIVILITY -> {
                "Updating civility: $value".log(TAG)
                updateUser()
            }
            RequestCodes.USER_LAST_NAME -> {
                "Updating last name: $value".log(TAG)
                mViewModel.user.value?.lastName = value
                updateUser()
            }
            RequestCodes.USER_FIRST_NAME -> {
                "Updating first name: $value".log(TAG)
                mViewModel.user.value?.firstName = value
                updateUser()
            }
            RequestCodes.USER_PHONE -> {
                // The phone number is checked against the device's country code. An invalid number
                // only shows an error toast and nothing is sent.
                if (value.isPhoneNumber(countryISOCode)) {
                    "Updating phone: $value".log(TAG)
                    mViewModel.user.value?.phone = value
                    updateUser()
                } else
                    StyleableToast.makeText(
                        requireContext(),
                        getString(R.string.toast_invalid_phone),
                        Toast.LENGTH_LONG,
                        R.style.AppTheme_ToastStyle_Error
                    ).show()
            }
            RequestCodes.USER_EMAIL -> {
                // Accepts a local part of 1 to 256 letters, digits or + . _ % - characters, then
                // an @. After it comes a label starting with a letter or digit and one or more
                // further labels, each after a dot, so a domain without a dot is rejected.
                if (value.matches("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+".toRegex())) {
                    "Updating email: $value".log(TAG)
                    mViewModel.user.value?.email = value
                    updateUser()
                } else
                    StyleableToast.makeText(
                        requireContext(),
                        getString(R.string.toast_invalid_email),
                        Toast.LENGTH_LONG,
                        R.style.AppTheme_ToastStyle_Error
                    ).show()
            }
            // The four ranges together cover every printable ASCII character that is not a letter,
            // a digit or a space. No lowercase letter is required, and a 12-character value with
            // digits and capitals but no such symbol is rejected.
            RequestCodes.USER_PASSWORD -> {
                // At least 12 characters, a digit, an upper case letter and a special character
                if (
                    value.matches("^.{12,}$".toRegex())
                    && value.matches(".*[0-9].*".toRegex())
                    && value.matches(".*[A-Z].*".toRegex())
                    && (value.matches(".*[!-/].*".toRegex())
                            || value.matches(".*[:-@].*".toRegex())
                            || value.matches(".*[\\[-`].*".toRegex())
                            || value.matches(".*[{-~].*".toRegex()))
                ) {
                    "Updating password: *****".log(TAG)
                    // The password is stored in the view model before the request is sent, and
                    // success refetches the user through loadData.
                    mViewModel.password.value = value
                    mViewModel.updatePassword(value, {
                        // The screen may have been left before the answer came.
                        if (!isAdded) return@updatePassword
                        StyleableToast.makeText(
                            requireContext(),
                            getString(R.string.toast_account_update_success),
                            Toast.LENGTH_LONG,
                            R.style.AppTheme_ToastStyle_Success
                        ).show()
                        loadData()
                    }, { _, _ ->
                        if (!isAdded) return@updatePassword
                        StyleableToast.makeText(
                            requireContext(),
                            getString(R.string.toast_account_update_error),
                            Toast.LENGTH_LONG,
                            R.style.AppTheme_ToastStyle_Error
                        ).show()
                    })
                } else
                    StyleableToast.makeText(
                        requireContext(),
                        getString(R.string.toast_invalid_password),
                        Toast.LENGTH_LONG,
                        R.style.AppTheme_ToastStyle_Error
                    ).show()
            }
            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * Confirming logs the disconnect event and then asks the view model to log out. The dialog is
     * shown through runOnUiThread, so it appears on the main thread even if this is called from
     * another thread.
     */
    private fun logout() {
        // lateinit lets the apply block assign the dialog and the show call outside that block
        // read it.
        lateinit var dialog: AlertDialog
        AlertDialog.Builder(
            requireContext(),
            R.style.AppTheme_LogoutDialog
        ).apply {
            setTitle(R.string.dialog_title_logout)
            setMessage(R.string.dialog_content_logout)
            setPositiveButton(
                R.string.log_out
            ) { di, _ ->
                di.dismiss()
                mainActivity.trackingService.logEvent(TrackingService.EVENT_DECONNEXION)
                mViewModel.logout()
            }
            setNegativeButton(android.R.string.cancel) { di, _ ->
                di.dismiss()
            }
            setOnCancelListener {
                // Nothing to do
            }

            dialog = create()
        }
        mainActivity.runOnUiThread { dialog.show() }
    }

    /**
     * Sends the user held in the view model. Both callbacks check isAdded first because the answer
     * can arrive after the fragment is detached, when requireContext would throw. Success
     * refetches the user so the screen shows the stored values.
     */
    private fun updateUser() {
        mViewModel.updateUser({
            if (isAdded) {
                StyleableToast.makeText(
                    requireContext(),
                    getString(R.string.toast_account_update_success),
                    Toast.LENGTH_LONG,
                    R.style.AppTheme_ToastStyle_Success
                ).show()
                loadData()
            }
        }, { _, _ ->
            if (isAdded) {
                StyleableToast.makeText(
                    requireContext(),
                    getString(R.string.toast_account_update_error),
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * Called after each successful profile or password update.
     */
    fun loadData() {
        mViewModel.fetchUserData { _, _ ->
            // Errors are ignored here
        }
    }

    /**
     * Handles only SELECT_PICTURE with RESULT_OK. The picked file is shown at once and uploaded
     * from whichever Glide callback fires, so the upload runs whether or not the preview loads.
     * Returning false lets Glide go on to set the image or the error drawable on the view.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RequestCodes.SELECT_PICTURE.code -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Storing the local path means a later setupView reloads the picture as soon
                    // as the user's avatar URL differs from this path.
                    CropImage.getPickImageResultUriFilePath(requireContext(), data).let { path ->
                        currentPictureUrl = path
                        Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true).dontAnimate().addListener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    mViewModel.uploadAvatar(path)
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    mViewModel.uploadAvatar(path)
                                    return false
                                }

                            }).into(binding.userPicture)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged in onCreate, so the profile screen is recorded once per fragment creation rather
        // than on every resume.
        mainActivity.trackingService.logScreen(TrackingService.SCREEN_PROFILE)
    }

    /**
     * Returns at once if any requested permission was denied. Otherwise a camera grant starts the
     * picker, and a picture grant crops the waiting Uri if one is set.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        requestCode.toString().log("[PERM]")

        if (grantResults.contains(PackageManager.PERMISSION_DENIED))
            return

        when (requestCode) {
            RequestCodes.USE_CAMERA_PERMISSION.code -> {
                CropImage.startPickImageActivity(mainActivity)
            }
            RequestCodes.SELECT_PICTURE_PERMISSION.code -> mWaitingForCropImageUri?.let {
                it.crop(mainActivity)
            }
            else -> {
                // Not handled
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Shows the bottom navigation every time the screen returns to the foreground.
        mainActivity.showBottomNav()
    }

    companion object {
        /**
         * Simple class name used as the log tag, computed on first use.
         */
        val TAG by lazy { AccountFragment::class.java.simpleName }
    }
}
