/*
 * Shows one Place as a scrollable list of Groupie sections and, in edit mode, lets the user change
 * it before handing it to the sync service. The place comes from the "place" intent extra, or is a
 * fresh Place with id -1 when the extra is absent. loadData asks the view model for markers and
 * assignments, seeds the picture URI list from image attachments and triggers a rebuild.
 * onDataChanged clears the adapter and rebuilds every section from the current state of place, so
 * every edit path (input dialogs via onValueSet, activity results, contact picker, photo viewer)
 * first mutates place and then calls callOnDataChanged. The validate listener accepts the place
 * only when its title is set, tags it with the selected agency, passes it to syncService and
 * finishes.
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.canhub.cropper.CropImage
import com.google.android.gms.maps.model.LatLng
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.model.UriList
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.model.entities.ContactTarget
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Danger
import com.calmeno.mj_fleet.model.entities.DangerKey
import com.calmeno.mj_fleet.model.entities.Dangers
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.Observation
import com.calmeno.mj_fleet.model.entities.ObservationKey
import com.calmeno.mj_fleet.model.entities.Observations
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.fragments.AddressPickerDialogFragment
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.items.AddressItem
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.ButtonItem
import com.calmeno.mj_fleet.ui.items.ContactsPagerItem
import com.calmeno.mj_fleet.ui.items.DangerItem
import com.calmeno.mj_fleet.ui.items.EmptyItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.ObservationItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem
import com.calmeno.mj_fleet.ui.items.SpacerItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.ValueTwoLinesItem
import com.calmeno.mj_fleet.ui.items.WorksPagerItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentsPagerItem
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.PlaceRequestCodes
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.lowercased
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.toPx
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class PlaceActivity : GenericDetailActivity(),
    InputDialogFragment.InputDialogListener {
    /**
     * Photo slot waiting for an image: set by onPictureUpdateClick and read when the
     * SELECT_PICTURE result arrives, to choose where the new URI goes.
     */
    private var mWaitingForCropTarget = 0
    /**
     * Points at the picker built by the latest setupPlacePhotos run, so onActivityResult can push
     * a new picture into the visible carousel; it stays null until the photo section has been
     * built once.
     */
    private var photoPicker: PhotoPickerItem? = null
    /**
     * Raised and lowered around uploadPicture, each time followed by invalidateOptionsMenu so the
     * menu is rebuilt.
     */
    internal var uploadInProgress = false
    /**
     * The only adapter of the list; onDataChanged clears it and adds every row again on each
     * rebuild.
     */
    private val placeDetailAdapter = GroupieAdapter()

    /**
     * Filled by the assignments fetch callback through postValue; the observer in setupObservers
     * rebuilds the list whenever it changes.
     */
    private val assignments: MutableLiveData<Assignments> = MutableLiveData()
    /**
     * URIs shown in the photo carousel. The list is mutated in place by add, removeAt and
     * removeIf, while loadData swaps in a fresh UriList.
     */
    internal val pictures: MutableLiveData<UriList> = MutableLiveData()

    /**
     * Resolved on first access. API 33 and later use the typed getSerializableExtra overload,
     * older versions cast the untyped result. When no Place is found the fallback Place(-1L) is
     * used, and id -1 is what the rest of the class checks to treat the place as new (deletable
     * contacts, the new-place tracking event).
     */
    internal val place: Place by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "place",
                Place::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("place") as? Place
        } ?: Place(-1L)
    }

    /**
     * Registered while the activity is constructed, as registerForActivityResult must run before
     * the activity is started; the handler replaces place.contacts with the picker's list.
     */
    private val startContactPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        onContactPickerResult(this)
    )
    /**
     * Launched by the works section button with the full marker list of this place.
     */
    private val startMarkerPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        onMarkerPickerResult()
    )

    /**
     * Appends an empty contact (both ids 0, target PLACE, selected agency) and opens it at the
     * last index in edit mode. Deleting is allowed only while the place itself is still new (id
     * -1).
     */
    private fun addNewContact() {
        trackingService.logEvent(TrackingService.EVENT_LIEU_NOUVEAU_CONTACT)
        // The list has to exist before the append, otherwise size - 1 would have no contact to
        // point at.
        if (place.contacts == null) place.contacts = Contacts()
        // Adds to the unfiltered place.contacts, so the index handed to goToContact refers to that
        // list, not to the filtered copy shown by setupContactList.
        place.contacts?.add(
            Contact(
                0L,
                0L,
                ContactTarget.PLACE,
                mViewModel.selectedAgencyId
            )
        )
        appNavigator.goToContact(
            this, place.contacts!!, place.contacts!!.size - 1, true,
            deletable = place.id == -1L
        )
    }

    /**
     * Builds the selectable observation types, then shows a single-choice dialog; picking one
     * opens the observation screen for a new entry of that type.
     */
    private fun addNewObservation() {
        // Allow user to add a new observation
        var observationKeys = ArrayList<NoteKey>()
        // API preferences ?
        mViewModel.selectedAgency.reportItemObservations?.let {
            // Each key of the agency's reportItemObservations map becomes a NoteKey whose label is
            // that entry's string value; the ObservationKey enum is used only when the agency has
            // no such map.
            for (key in it.keySet()) {
                observationKeys.add(NoteKey(key, it[key].asString))
            }
        } ?: run {
            // Enum fallback
            for (key in ObservationKey.values()) {
                observationKeys.add(NoteKey(key.name, key.toString()))
            }
        }
        // Dialog item ids are list positions, so the index passed back to onItemSelected indexes
        // observationKeys directly.
        SingleChoiceListDialogFragment.newInstance(
            items = observationKeys.mapIndexed { index, noteKey ->
                SingleChoiceListDialogFragment.SingleChoiceItem(
                    id = index,
                    title = noteKey.value
                )
            },
            listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                // Passes -1 as the position, where existing observations are opened with their
                // list index, and forces edit mode with true.
                override fun onItemSelected(index: Int) {
                // Open the observation screen for the selected type
                if (place.observations == null) place.observations = Observations()
                // goToObservation takes a non-null list, which is why the list is created on the
                // line above when the place has none yet.
                appNavigator.goToObservation(
                    this@PlaceActivity, true,
                    place.observations!!, observationKeys[index], -1
                )
                }
            }
        ).show(
            supportFragmentManager,
            "observation_type_dialog"
        )
    }

    /**
     * Created on first use with the device locale; only needed when setupAddress has to
     * reverse-geocode coordinates.
     */
    private val geoCoder: Geocoder by lazy { Geocoder(this, Locale.getDefault()) }


    /**
     * Picks the address text, then adds an address section. The stored address is used when
     * non-blank or when editing. A reverse geocode of the coordinates runs only when the stored
     * address is null, with a missing coordinate read as 0.0 and only the first line of the first
     * result kept. Example: address null and coordinates present → the geocoded line is shown even
     * in read mode. Address "" while not editing → no geocode, address stays null and no section
     * is added.
     */
    private fun setupAddress() {
        var address: String? = null
        // Address: existing field or computed value based on coordinates
        if (place.address.isNotNullOrBlank() || isEditable)
            address = place.address
        // Only a null field triggers the geocode; a blank string does not, so a blank stored
        // address is never replaced here.
        if (place.address == null)
            // A geocoder failure is logged and leaves address at its previous value (null or the
            // stored text), so the section can still appear in edit mode.
            try {
                address =
                    geoCoder.getFromLocation(
                        place.latitude?.toDouble() ?: 0.0,
                        place.longitude?.toDouble() ?: 0.0,
                        1
                    )?.firstOrNull()?.getAddressLine(0)
            } catch (e: Exception) {
                "Error: ${e.message}".warn(TAG)
            }
        if (address.isNotNullOrBlank() || isEditable) {
            val section = Section()
            section.setHeader(
                GroupHeaderItem(
                    getString(R.string.label_address)
                )
            )
            // The map start position exists only when both latitude and longitude are set;
            // otherwise the address picker receives null.
            var latLng: LatLng? = null
            if (place.latitude != null && place.longitude != null)
                latLng = LatLng(place.latitude!!, place.longitude!!)
            // The click handler captures this computed address, which read mode sends as the query
            // of the geo: intent.
            val item = AddressItem(
                address ?: "",
                onClickListener = onAddressClick(this, latLng, address)
            )
            item.isEditable = true
            section.add(item)
            placeDetailAdapter.add(section)
        }

    }

    /**
     * Shows a filtered copy of place.contacts that keeps only contacts of the selected agency
     * having a formatted name or a phone. The pager, the contact screen and the contact picker all
     * receive this copy, so positions refer to it, not to place.contacts.
     */
    private fun setupContactList() {
        // Contacts
        val contacts = Contacts()
        place.contacts?.filter { it.agencyId == mViewModel.selectedAgencyId && (it.formattedName.isNotNullOrBlank() || it.phone != null) }
            ?.let {
                contacts.addAll(
                    it
                )
            }
        // In read mode the section is hidden when no contact passes the filter; in edit mode it
        // appears even when empty so the add button is reachable.
        if (contacts.size > 0 || isEditable) {
            val section = Section()
            section.setHeader(
                GroupHeaderItem(
                    getString(R.string.label_contacts_on_site),
                    count = contacts.size
                )
            )

            val pagerListener = object : ContactsPagerItem.PagerListener {
                override fun onItemClick(contact: Contact, position: Int) {
                    // position is an index into the filtered contacts, which is also the list
                    // passed to the contact screen.
                    appNavigator.goToContact(
                        this@PlaceActivity,
                        contacts, position, isEditable,
                        deletable = place.id == -1L
                    )
                }

                override fun onPhoneClick(contact: Contact, position: Int) {
                    // ACTION_DIAL only fills the dialer with the number; nothing is dialled until
                    // the user confirms. Contacts without a phone do nothing.
                    contact.phone?.let {
                        startActivity(
                            Intent(Intent.ACTION_DIAL).apply {
                                data = Uri.parse("tel:$it")
                            }
                        )
                    }
                }

            }
            section.add(ContactsPagerItem(this, contacts, pagerListener))
            // Edit mode offers adding a new contact, while read mode opens the contact picker,
            // whose result replaces place.contacts wholesale.
            if (isEditable)
                section.add(
                    ButtonAddItem(
                        getString(R.string.button_add_contact),
                        onClickListener = onAddContactClick(this)
                    )
                )
            else
                section.add(
                    ButtonItem(
                        getString(R.string.button_list_contacts),
                        onClickListener = onContactPickerClick(this, contacts)
                    )
                )

            placeDetailAdapter.add(section)
        }
    }

    /**
     * Lists the observations, each paired with its type label. The types come from the agency map
     * or the ObservationKey enum, as in addNewObservation. The section appears in edit mode or
     * when at least one observation exists: with observations null, the header reads (null ?: 0) >
     * 0, which is false.
     */
    private fun setupPlaceObservations() {
        if (isEditable || place.observations?.size ?: 0 > 0) {
            val section = Section()
            // API preferences ?
            var observationKeys = ArrayList<NoteKey>()
            mViewModel.selectedAgency.reportItemObservations?.let {
                for (key in it.keySet()) {
                    observationKeys.add(NoteKey(key, it[key].asString))
                }
            } ?: run {
                // Enum fallback
                for (key in ObservationKey.values()) {
                    observationKeys.add(NoteKey(key.name, key.toString()))
                }
            }
            // The header count is the full size of place.observations, including any entry skipped
            // below because its type has no match.
            section.setHeader(
                GroupHeaderItem(getString(R.string.label_observations),
                    place.observations?.size ?: 0,
                    image = R.drawable.il_observation
                )
            )
            place.observations?.forEachIndexed { index, observation ->
                try {
                    // The key match ignores case. first throws when nothing matches; the catch
                    // logs the observation and the key list and skips just that row, so one
                    // unknown type does not hide the rest.
                    val key =
                        observationKeys.first { it.key.lowercased == observation.key.lowercased }
                    // index is the position in place.observations, so the detail screen opens the
                    // same entry the row shows.
                    val item = ObservationItem(
                        observation, key,
                        onClickListener = onObservationItemClick(this, key, index)
                    )
                    item.isEditable
                    section.add(item)
                } catch (e: Exception) {
                    "Error: ${e.message}".warn(TAG)
                    "Error: $observation".warn(TAG)
                    "Error: $observationKeys".warn(TAG)
                }
            }
            // Covers both a null list and an empty one.
            if (place.observations?.isNotEmpty() != true)
                section.add(EmptyItem(getString(R.string.label_no_observation_provided)))
            if (isEditable) {
                section.add(
                    ButtonAddItem(
                        getString(R.string.button_add_observation),
                        onClickListener = onAddObservationClick(this)
                    )
                )
            }
            placeDetailAdapter.add(section)
        }
    }

    /**
     * Adds the photo carousel when editing or when the place has attachments. The header is added
     * as a plain item with count -1 rather than through setHeader. pics is the current pictures
     * list itself, so later in-place additions and removals are visible to the click handler.
     */
    private fun setupPlacePhotos() {
        if (isEditable || place.attachments.size > 0) {
            val section = Section()
            section.add(
                GroupHeaderItem(
                    getString(R.string.label_photos),
                    -1,
                    image = R.drawable.illustration_photo
                )
            )
            // Show a carousel of images to open in viewer
            val pics = pictures.value ?: emptyList()
            val photoPickerListener =
                object : PhotoPickerItem.ItemPhotoPickerListener {
                    // The position is checked against pics first, so a tap on an empty slot does
                    // not open the viewer.
                    override fun onPictureClick(position: Int) {
                        if (pics.getOrNull(position) != null) {
                            appNavigator.goToPhotoViewer(
                                this@PlaceActivity, pics.getOrNull(position).toString(),
                                false
                            )
                        }
                    }

                    // Tapping a slot that already holds a picture clears it before asking for a
                    // replacement. The attachment whose fileUrl equals the slot's URI string is
                    // removed from the place, then the URI is removed from pictures, and the
                    // picker is opened for the same slot.
                    override fun onPictureRequest(pictureIndex: Int) {
                        "Request picture for slot $pictureIndex".log(TAG)
                        // Check picture state, if something is already there, remove it
                        pictures.value?.let { uris ->
                            uris.getOrNull(pictureIndex)?.let { uriForPosition ->
                                "There's already a picture at this position: ${uriForPosition.path}".log(
                                    TAG
                                )
                                // Picture already exists (set from API values or local path)
                                place.attachments.firstOrNull { it.fileUrl == uriForPosition.toString() }
                                    ?.let {
                                        // Delete it from data
                                        place.attachments.remove(it)
                                        "Picture removed from attachments".log(TAG)
                                    }
                                // removeAt shifts every later picture down by one. Example: with
                                // three pictures, replacing slot 1 leaves two, so the new image is
                                // inserted back at index 1.
                                pictures.value?.removeAt(pictureIndex)
                            }
                        }
                        // Go asking for a picture replacement
                        onPictureUpdateClick(pictureIndex)
                    }
                }
            // A new picker item is built on every rebuild and kept in photoPicker, so
            // onActivityResult always targets the carousel currently on screen.
            photoPicker =
                PhotoPickerItem(pics, photoPickerListener)
            photoPicker?.isEditable = isEditable
            photoPicker?.let { section.add(it) }
            placeDetailAdapter.add(section)
        }
    }

    /**
     * Shows up to five markers of this place from the view model's markersByPlace map. The section
     * is added whenever the map has an entry for this id. An empty entry yields only the button,
     * without header or pager.
     */
    private fun setupWorkList() {
        val placeId = place.id
        val markers = mViewModel.markersByPlace.value?.get(placeId)
            ?.take(5)
        if (markers != null) {
            val section = Section()
            if (markers.isNotEmpty()) {
                section.setHeader(
                    GroupHeaderItem(
                        getString(R.string.label_works),
                        count = markers.size
                    )
                )
                val pagerListener = object : WorksPagerItem.PagerListener {
                    override fun onItemClick(marker: Marker) {
                        appNavigator.goToMarkerDetail(this@PlaceActivity, marker)
                    }

                }
                section.add(WorksPagerItem(this, markers, pagerListener))
            }
            section.add(
                ButtonItem(getString(R.string.button_go_to_markers),
                    onClickListener = View.OnClickListener {
                        // The list is read from the map again when the button is clicked, and all
                        // markers of the place are passed, not only the five shown.
                        startMarkerPicker.launch(Intent(this, MarkerPickerActivity::class.java).apply {
                            putExtra(
                                "markers",
                                Markers(mViewModel.markersByPlace.value?.get(placeId)
                                    ?.toList()!!)
                            )
                        }
                        )
                    }
                )
            )
            placeDetailAdapter.add(section)
        }
    }


    /**
     * Records the slot, then either requests the CAMERA permission with request code 2011 when
     * CropImage says it is required, or starts CropImage's image pick activity. The picked image
     * is handled in onActivityResult, which reads mWaitingForCropTarget.
     */
    fun onPictureUpdateClick(pictureIndex: Int) {
        mWaitingForCropTarget = pictureIndex
        // Ask for the camera permission if needed, else start the image picker
        if (CropImage.isExplicitCameraPermissionRequired(this))
            requestPermissions(arrayOf("android.permission.CAMERA"), 2011)
        else
            CropImage.startPickImageActivity(this)
    }

    /**
     * Raises uploadInProgress and rebuilds the menu, then launches a coroutine on lifecycleScope
     * that lowers the flag and rebuilds the menu again. The coroutine is cancelled if the
     * activity's lifecycle is destroyed first.
     */
    private fun uploadPicture(selectedFilePath: String) {
        uploadInProgress = true
        invalidateOptionsMenu()
        lifecycleScope.launch {
            uploadInProgress = false
            invalidateOptionsMenu()
        }

    }

    /**
     * Back simply finishes: place is not passed to syncService on this path, so only the validate
     * listener saves.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**
     * Fetches at most five markers and five assignments for this place. The assignments callback
     * posts the list, which lets it run off the main thread, and stores the total in
     * place.assignmentsCount for the history header. pictures is then rebuilt from scratch from
     * attachments whose fileUrl passes isFileType(FileTypes.IMAGE), and the list is redrawn.
     */
    override fun loadData() {
        super.loadData()
        val placeId = place.id
        mViewModel.fetchMarkers(placeId = placeId, pageSize = 5)
        mViewModel.fetchAssignmentsForPlace(placeId, pageSize = 5, callback = { _, list, _, total ->
            assignments.postValue(list)
            place.assignmentsCount = total
        })
        // Pictures
        pictures.value = UriList()
        // Because pictures gets a fresh list here, a URI held only in pictures and not in
        // place.attachments is dropped whenever loadData runs again, for example from the update
        // menu item.
        place.attachments.filter { it.fileUrl?.isFileType(FileTypes.IMAGE) == true }
            .forEach { pictures.value?.add(Uri.parse(it.fileUrl)) }
        callOnDataChanged()
    }


    /**
     * Only RESULT_OK results are handled here; anything else, and any unknown request code, goes
     * to the superclass.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val deleteNote = intent?.getBooleanExtra("delete", false)
            when (requestCode) {
                // The danger screen returns the whole list, which replaces place.dangers wholesale
                // instead of being merged.
                RequestCodes.NEW_DANGER.code -> {
                    val dangers =
                        (intent?.extras?.getSerializable("dangers") as
                                List<Danger>)
                    place.dangers = Dangers.fromList(dangers)
                    callOnDataChanged()
                }
                // Same pattern for observations: the returned list replaces place.observations.
                RequestCodes.NEW_OBSERVATION.code -> {
                    val observations =
                        (intent?.extras?.getSerializable("observations") as
                                List<Observation>)
                    place.observations = Observations.fromList(observations)
                    callOnDataChanged()
                }
                // Copies the picked image into app-private storage, then shows it in the target
                // slot. The file name is "place_", the place id, "_", a 14-digit local timestamp
                // and ".png"; a new place therefore yields a name starting with "place_-1_".
                RequestCodes.SELECT_PICTURE.code -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val imageUri = CropImage.getPickImageResultUriFilePath(
                            this,
                            intent
                        )
                        // The timestamp has second resolution, so two picks within the same second
                        // for the same place map to the same name and the second overwrites the
                        // first.
                        val target = "place_${place.id}_${
                            SimpleDateFormat(
                                "yyyyMMddHHmmss",
                                Locale.getDefault()
                            ).format(Date())
                        }.png"
                        try {
                            // openFileOutput with MODE_PRIVATE writes into filesDir, which is why
                            // the URI below is built from filesDir and the same name.
                            openFileOutput(target, MODE_PRIVATE).use {
                                val input = FileInputStream(File(imageUri))
                                it.write(input.readBytes())
                                input.close()
                                it.close()
                            }
                            val uri =
                                Uri.fromFile(File(this.filesDir, target))
                            "Picture saved locally as: $uri".log(TAG)
                            // The list may be null if this result arrives before loadData has
                            // seeded it.
                            if (pictures.value == null) pictures.value = UriList()
                            val nbSlots = pictures.value?.size ?: 0
                            // The URI is inserted at the target slot when the list reaches it,
                            // otherwise appended. With two pictures, target 1 goes in before the
                            // second, while target 3 is appended at index 2.
                            if (nbSlots > mWaitingForCropTarget) pictures.value?.add(
                                mWaitingForCropTarget,
                                uri
                            )
                            else
                                pictures.value?.add(uri)
                            // Only the carousel item is updated here; no full rebuild follows, so
                            // the rest of the list stays as it was.
                            photoPicker?.showPictureIn(uri, mWaitingForCropTarget)
                            uploadPicture(imageUri)
                        } catch (e: Exception) {
                            "Error: ${e.message}".warn((TAG))
                        }
                    }
                }
                // The viewer returns the deleted path in "delete_picture". It is removed from
                // pictures by URI string and from place.attachments by fileUrl, then the list is
                // rebuilt.
                RequestCodes.PHOTO_VIEWER.code -> intent?.getStringExtra("delete_picture")
                    ?.let { path ->
                        pictures.value?.removeIf { path == it.toString() }
                        place.attachments.removeIf { it.fileUrl == path }
                        "Delete picture: $path".log(TAG)
                        callOnDataChanged()
                    }
                else -> super.onActivityResult(requestCode, resultCode, intent)
            }
        } else super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * The "editable" extra defaults to true, so a caller that passes nothing opens the place in
     * edit mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "Place")
        isEditable = intent?.getBooleanExtra("editable", true) ?: true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_place, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    /**
     * Rebuilds the whole list from place, in a fixed order: title, code, residence, site,
     * building, housing, other, address, access conditions, observations, photos, dangers,
     * contacts, assignment history, works (read mode only), then a bottom spacer. Each text row
     * appears when its value is non-blank or when editing.
     */
    override fun onDataChanged() {
        // List content
        placeDetailAdapter.clear()
        // Place infos
        place.toString().info(TAG)

        // Each text row's click opens an InputDialogFragment prefilled with the value captured at
        // build time. The answer comes back through onValueSet, which writes the field and
        // triggers a rebuild, so the next click sees the new value.
        val placeTitle = place.title
        if (placeTitle.isNotNullOrBlank() || isEditable) {
            val valueTwoLinesItem =
                ValueTwoLinesItem(
                    getString(R.string.label_place_title),
                    placeTitle,
                    onClickListener = onTitleClick(this, placeTitle)
                )
            valueTwoLinesItem.isEditable = isEditable
            placeDetailAdapter.add(valueTwoLinesItem)
        }

        val placeCode = place.code
        if (placeCode.isNotNullOrBlank() || isEditable) {
            val valueTwoLinesItem =
                ValueTwoLinesItem(
                    getString(R.string.label_code),
                    place.code,
                    onClickListener = onCodeClick(this, placeCode)
                )
            valueTwoLinesItem.isEditable = isEditable
            placeDetailAdapter.add(valueTwoLinesItem)
        }

        val placeResidence = place.residence
        if (placeResidence.isNotNullOrBlank() || isEditable) {
            val valueTwoLinesItem =
                ValueTwoLinesItem(
                    getString(R.string.label_residence),
                    place.residence,
                    onClickListener = onResidenceClick(this, placeResidence)
                )
            valueTwoLinesItem.isEditable = isEditable
            placeDetailAdapter.add(valueTwoLinesItem)
        }

        val placeSite = place.site
        if (placeSite.isNotNullOrBlank() || isEditable) {
            val valueTwoLinesItem =
                ValueTwoLinesItem(
                    getString(R.string.label_site),
                    place.site,
                    onClickListener = onSiteClick(this, placeSite)
                )
            valueTwoLinesItem.isEditable = isEditable
            placeDetailAdapter.add(valueTwoLinesItem)
        }

        val placeBuilding = place.building
        if (placeBuilding.isNotNullOrBlank() || isEditable) {
            val valueTwoLinesItem =
                ValueTwoLinesItem(
                    getString(R.string.label_building),
                    place.building,
                    onClickListener = onBuildingClick(this, placeBuilding)
                )
            valueTwoLinesItem.isEditable = isEditable
            placeDetailAdapter.add(valueTwoLinesItem)
        }

        val placeHousing = place.housing
        if (placeHousing.isNotNullOrBlank() || isEditable) {
            val valueTwoLinesItem =
                ValueTwoLinesItem(
                    getString(R.string.label_housing),
                    place.housing,
                    onClickListener = onHousingClick(this, placeHousing)
                )
            valueTwoLinesItem.isEditable = isEditable
            placeDetailAdapter.add(valueTwoLinesItem)
        }

        val placeOther = place.other
        if (placeOther.isNotNullOrBlank() || isEditable) {
            val valueTwoLinesItem =
                ValueTwoLinesItem(
                    getString(R.string.label_other),
                    place.other,
                    onClickListener = onOtherClick(this, placeOther)
                )
            valueTwoLinesItem.isEditable = isEditable
            placeDetailAdapter.add(valueTwoLinesItem)
        }
        // Address: existing field or computed value based on coordinates
        setupAddress()
        // Access conditions get their own section with a TextInputItem, shown when the text is
        // non-blank or when editing.
        val accessConditions = place.accessConditions
        if (accessConditions.isNotNullOrBlank() || isEditable) {
            val section = Section()
            section.setHeader(
                GroupHeaderItem(
                    getString(R.string.label_access_conditions)
                )
            )
            val item = TextInputItem(
                accessConditions,
                getString(R.string.label_access_conditions)
            )
            item.isEditable = isEditable
            section.add(item)
            placeDetailAdapter.add(section)
        }

        // Observations are built by their own method and come after the address and access
        // conditions.
        setupPlaceObservations()

        // Pictures
        setupPlacePhotos()
        // Dangers
        if (isEditable || place.dangers?.size ?: 0 > 0) {
            // The dangers section mirrors the observations one. Types come from the agency's
            // reportItemDangers map or the DangerKey enum, the section is shown when editing or
            // when at least one danger exists, and a danger whose key matches no type is logged
            // and skipped.
            val section = Section()
            val dangerKeys = ArrayList<NoteKey>()
            mViewModel.selectedAgency.reportItemDangers?.let {
                for (key in it.keySet()) {
                    dangerKeys.add(NoteKey(key, it[key].asString))
                }
            } ?: run {
                // Enum fallback
                for (key in DangerKey.values()) {
                    dangerKeys.add(NoteKey(key.name, key.toString()))
                }
            }
            section.setHeader(
                GroupHeaderItem(
                    getString(R.string.label_unsafe_situations),
                    place.dangers?.size ?: 0,
                    image = R.drawable.il_situation_dangereuse
                )
            )

            // index is the position in place.dangers, so the detail screen opens the same entry.
            place.dangers?.forEachIndexed { index, danger ->
                try {
                    val key = dangerKeys.first { it.key.lowercased == danger.key.lowercased }
                    val item = DangerItem(
                        danger, key,
                        onClickListener = onDangerItemClick(this, key, index)
                    )
                    item.isEditable
                    section.add(item)
                } catch (e: Exception) {
                    "Error: ${e.message}".warn(TAG)
                    "Error: $danger".warn(TAG)
                    "Error: $dangerKeys".warn(TAG)
                }
            }
            if (place.dangers?.isNotEmpty() != true)
                section.add(EmptyItem(getString(R.string.label_no_unsafe_situation_provided)))
            // The add button receives dangerKeys, so the type dialog lists the same labels used to
            // render the rows.
            if (isEditable) {
                section.add(
                    ButtonAddItem(
                        getString(R.string.button_add_unsafe_situation),
                        onClickListener = onDangerTypeButtonClick(dangerKeys, this)
                    )
                )
            }
            placeDetailAdapter.add(section)
        }

        // Contacts
        setupContactList()

        // Assignments for place
        val nbAssignments = place.assignmentsCount
        // Depends on the total set by the fetch callback in loadData, so the section shows up once
        // the count is above zero. The header shows that total while the pager receives at most
        // five items, or null before the list arrives.
        if (nbAssignments > 0) {
            val section = Section()
            section.setHeader(
                GroupHeaderItem(
                    getString(R.string.label_assignments_history),
                    count = nbAssignments
                )
            )
            val pagerListener = object : AssignmentsPagerItem.PagerListener {
                override fun onItemClick(assignment: Assignment) {
                    appNavigator.goToAssignment(this@PlaceActivity, assignment)
                }

                override fun onReportClick(assignment: Assignment) {
                    appNavigator.goToReport(this@PlaceActivity, assignment)
                }

            }
            section.add(
                AssignmentsPagerItem(
                    this,
                    // Take the first five objects
                    assignments.value?.take(5), pagerListener
                )
            )
            section.add(
                ButtonItem(getString(R.string.button_go_to_assignments),
                    onClickListener = onAssignmentsButtonClick(this)
                )
            )
            placeDetailAdapter.add(section)
        }


        // Works on place
        if (!isEditable)
            // Markers are listed only in read mode.
            setupWorkList()
        // Bottom space of 64 dp, converted to pixels, so the last row is not hidden behind the
        // bottom button that is shown in edit mode.
        placeDetailAdapter.add(SpacerItem(64.toPx()))
        showBottomButton(isEditable)
    }

    /**
     * Recognised items return true; any other id is passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_contact -> {
                addNewContact()
            }
            R.id.menu_add_observation -> {
                addNewObservation()
            }
            // Starts assignment creation with this place's id, which is -1 for a place that has
            // not been saved.
            R.id.menu_new_assignment -> {
                NewAssignmentDialog.show(
                    trackingService,
                    supportFragmentManager,
                    appNavigator,
                    NewAssignmentDialogOrigin.PLACE,
                    placeId = place.id
                )
            }
            // Switches to edit mode in place: the item is disabled, so it cannot be chosen again,
            // and loadData refetches and rebuilds with editable rows.
            R.id.menu_update -> {
                isEditable = true
                window.navigationBarColor = getColor(R.color.navigationBarColor)
                item.isEnabled = false
                loadData()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Maps the dialog's request code back to a field through PlaceRequestCodes ordinals, the same
     * values the click handlers pass. An unknown code changes nothing but still rebuilds.
     */
    override fun onValueSet(
        requestCode: Int,
        value: String
    ) {
        if (requestCode == PlaceRequestCodes.TITLE.ordinal) {
            place.title = value
            // The title is also pushed to the toolbar, which otherwise is set only in setupView.
            setMainTitle(value)
        } else if (requestCode == PlaceRequestCodes.CODE.ordinal) {
            place.code = value
        } else if (requestCode == PlaceRequestCodes.RESIDENCE.ordinal) {
            place.residence = value
        } else if (requestCode == PlaceRequestCodes.SITE.ordinal) {
            place.site = value
        } else if (requestCode == PlaceRequestCodes.BUILDING.ordinal) {
            place.building = value
        } else if (requestCode == PlaceRequestCodes.HOUSING.ordinal) {
            place.housing = value
        } else if (requestCode == PlaceRequestCodes.OTHER.ordinal) {
            place.other = value
        }
        callOnDataChanged()
    }


    override fun setupBinding() {
        super.setupBinding()
    }

    /**
     * Marker and assignment updates each trigger a full rebuild.
     */
    override fun setupObservers() {
        super.setupObservers()
        mViewModel.markersByPlace.observe(this) {
            callOnDataChanged()
        }
        assignments.observe(this) {
            callOnDataChanged()
        }
        // Validation needs only a non-blank title. A new place (id -1) and an existing one log
        // different events. agencyId is set to the selected agency before addPlace, then
        // updatePlaces is called and the screen closes. Without a title an error toast is shown
        // and the screen stays open.
        setOnValidateListener {
            if (place.title.isNotNullOrBlank()) {
                if (place.id == -1L) {
                    trackingService.logEvent(TrackingService.EVENT_LIEU_NOUVEAU)
                } else {
                    trackingService.logEvent(TrackingService.EVENT_LIEU_MODIFICATION)
                }
                place.agencyId = mViewModel.selectedAgencyId
                syncService.addPlace(place)
                syncService.updatePlaces()
                finish()
            } else
                StyleableToast.makeText(
                    this,
                    getString(R.string.toast_place_missing_data),
                    Toast.LENGTH_LONG,
                    R.style.AppTheme_ToastStyle_Error
                ).show()
        }
    }

    /**
     * The status bar colour is assigned before super.setupView() runs, so it is already set during
     * the base setup. The list then gets the shared adapter and a vertical layout manager.
     */
    override fun setupView() {
        // Color: secondary
        defaultStatusBarColorRes = R.color.secondaryDarkColor
        super.setupView()
        // Up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Recycler view
        binding.reportDetailList.adapter = placeDetailAdapter
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.reportDetailList.layoutManager = layoutManager
        // Title
        val placeTitle =
            if (place.title.isNullOrEmpty()) getString(R.string.title_activity_new_place) else place.title!!
        // A place without a title shows the new-place title; the subtitle is the place label
        // either way.
        val prefix = getString(R.string.label_place)
        setSubtitle(prefix)
        setMainTitle(placeTitle)
        // Illu
        binding.illustration.setVisible(false)
    }

    /**
     * Click and result handlers written as factory functions that take the activity explicitly and
     * return lambdas; every row built in a rebuild holds its own lambda with a reference to the
     * activity.
     */
    companion object{

        /**
         * Class simple name, used as the log tag.
         */
        val TAG: String by lazy { PlaceActivity::class.java.simpleName }


        // [Place] Add observation - onClick callback for add observation button
        private fun onAddObservationClick(activity: PlaceActivity): (View) -> Unit = {
            activity.addNewObservation()
        }

        // [Place] List of observations - "edit" button (not edit mode but detail for a specific one)
        private fun onObservationItemClick(
            activity: PlaceActivity,
            observation: NoteKey,
            position: Int
        ): (View) -> Unit = {
            activity.mViewModel.appNavigator.goToObservation(
                activity, activity.isEditable,
                activity.place.observations!!, observation, position
            )
        }


        // [Place] Contact list - add button
        private fun onAddContactClick(activity: PlaceActivity): (View) -> Unit = {
            activity.addNewContact()
        }

        // [Place] List of unsafe situations - "edit" button (not edit mode but detail for a specific one)
        private fun onDangerItemClick(
            activity: PlaceActivity,
            danger: NoteKey,
            position: Int
        ): (View) -> Unit = {
            activity.mViewModel.appNavigator.goToDanger(
                activity, activity.isEditable,
                activity.place.dangers!!, danger, position
            )
        }

        // [Place] Address, plus button (whithout label) -> open a Maps dialog to chooosed selected address and confirm
        private fun onAddressClick(
            activity: PlaceActivity,
            placePosition: LatLng?,
            address: String?
        ): (View) -> Unit = {
            if (activity.isEditable)
                AddressPickerDialogFragment(placePosition, PlaceAddressPickerListener(activity))
                    .show(
                        activity.supportFragmentManager,
                        "AddressPickerDialogFragment"
                    )
            else {
                // Show address in maps app
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("geo:${activity.place.latitude},${activity.place.longitude}?q=$address")
                )
                // Read mode opens the coordinates in a maps app through a geo: URI, with the
                // captured address as the search query. Edit mode instead shows the address
                // picker, which reports back through PlaceAddressPickerListener.
                activity.startActivity(intent)
            }
        }


        /**
         * The text field handlers below share this pattern: the current value, or "" when null,
         * prefills the dialog, and the PlaceRequestCodes ordinal routes the answer in onValueSet.
         * The activity receives it as the dialog's InputDialogListener.
         */
        private fun onHousingClick(
            activity: PlaceActivity,
            housing: String?
        ): (View) -> Unit = {
            InputDialogFragment(
                activity.getString(R.string.label_housing),
                value = housing ?: "",
                requestCode = PlaceRequestCodes.HOUSING.ordinal
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        /**
         * Title changes also update the toolbar title in onValueSet.
         */
        private fun onTitleClick(
            activity: PlaceActivity,
            title: String?
        ): (View) -> Unit = {
            InputDialogFragment(
                activity.getString(R.string.label_place_title),
                value = title ?: "",
                requestCode = PlaceRequestCodes.TITLE.ordinal
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        /**
         * Picking a type opens the danger screen in edit mode with position -1. The dangers list
         * is created first when null, because goToDanger takes a non-null list.
         */
        private fun onDangerTypeButtonClick(
            dangerKeys: ArrayList<NoteKey>,
            activity: PlaceActivity
        ): (View) -> Unit = {
            SingleChoiceListDialogFragment.newInstance(
                items = dangerKeys.mapIndexed { index, noteKey ->
                    SingleChoiceListDialogFragment.SingleChoiceItem(
                        id = index,
                        title = noteKey.value
                    )
                },
                listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                    override fun onItemSelected(index: Int) {
                    // Open the unsafe situation screen for the selected type
                    if (activity.place.dangers == null) activity.place.dangers = Dangers()
                    activity.appNavigator.goToDanger(
                        activity, true,
                        activity.place.dangers!!, dangerKeys[index], -1
                    )
                    }
                }
            ).show(
                activity.supportFragmentManager,
                "danger_type_dialog"
            )
        }

        /**
         * Uses the SITE request code so onValueSet writes place.site.
         */
        private fun onSiteClick(
            activity: PlaceActivity,
            site: String?
        ): (View) -> Unit = {
            InputDialogFragment(
                activity.getString(R.string.label_site), value = site ?: "",
                requestCode = PlaceRequestCodes.SITE.ordinal
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        /**
         * Built while the launcher is registered, so it holds the activity reference. On RESULT_OK
         * the "contacts" extra replaces place.contacts wholesale, and the list is rebuilt.
         */
        private fun onContactPickerResult(activity: PlaceActivity): (ActivityResult) -> Unit = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Handle the Intent
                val response = result.data?.getSerializableExtra("contacts")
                @Suppress("UNCHECKED_CAST")
                val contactList = response as? List<Contact>
                activity.place.contacts =
                    Contacts(contactList!!)
                activity.callOnDataChanged()
            }
        }

        private fun onMarkerPickerResult(): (ActivityResult) -> Unit = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getSerializableExtra("marker")
            }
        }

        /**
         * Uses the BUILDING request code so onValueSet writes place.building.
         */
        private fun onBuildingClick(
            activity: PlaceActivity,
            building: String?
        ): (View) -> Unit = {
            InputDialogFragment(
                activity.getString(R.string.label_building), value = building ?: "",
                requestCode = PlaceRequestCodes.BUILDING.ordinal
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        // [Place] Place detail - residence
        private fun onResidenceClick(
            activity: PlaceActivity,
            residence: String?
        ): (View) -> Unit = {
            InputDialogFragment(
                activity.getString(R.string.label_residence), value = residence ?: "",
                requestCode = PlaceRequestCodes.RESIDENCE.ordinal
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        /**
         * Uses the CODE request code so onValueSet writes place.code.
         */
        private fun onCodeClick(
            activity: PlaceActivity,
            value: String?
        ): (View) -> Unit = {
            InputDialogFragment(
                activity.getString(R.string.label_code), value = value ?: "",
                requestCode = PlaceRequestCodes.CODE.ordinal
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }

        // [Contact] On contact list in place details: show picker to manage list of linked contacts
        private fun onContactPickerClick(activity: PlaceActivity, contacts: Contacts) : (View) -> Unit = {
            activity.startContactPicker.launch(
                activity.appNavigator.getContactPickerIntent(
                    activity, contacts
                )
            )
        }

        /**
         * Opens the full assignments list for this place; the history section shows at most five.
         */
        private fun onAssignmentsButtonClick(activity: PlaceActivity): (View) -> Unit = {
            activity.appNavigator.goToAssignmentsList(
                activity, place = activity.place
            )
        }

        /**
         * Uses the OTHER request code so onValueSet writes place.other.
         */
        private fun onOtherClick(
            activity: PlaceActivity,
            value: String?
        ): (View) -> Unit = {
            InputDialogFragment(
                activity.getString(R.string.label_other), value = value ?: "",
                requestCode = PlaceRequestCodes.OTHER.ordinal
            ).show(activity.supportFragmentManager, "InputDialogFragment")
        }
    }

}
