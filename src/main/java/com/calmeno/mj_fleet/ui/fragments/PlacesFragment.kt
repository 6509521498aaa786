/*
 * Shows a searchable list of places, each paired with the user's distance to it when both
 * positions are known. Places arrive from the view model flow through updateData, which keeps them
 * unfiltered and calls updateList. Search text goes into textFieldInput, and a debounced collector
 * re-runs updateList for each new query. Each run rebuilds the whole filtered list and hands it to
 * the PlaceAdapter, and skips that step if no adapter is set yet. Row clicks are forwarded to
 * onClickListener, which the host sets.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.location.Location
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
import com.calmeno.mj_fleet.databinding.FragmentPlacesBinding
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.Places
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.ui.adapters.PlaceAdapter
import com.calmeno.mj_fleet.ui.adapters.PlaceWithDistance
import com.calmeno.mj_fleet.ui.adapters.PlacesWithDistance
import com.calmeno.mj_fleet.utils.distanceFrom
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.visible
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class PlacesFragment : BaseFragment<FragmentPlacesBinding>() {

    companion object {
        val TAG by lazy { "PlacesFragment" }
        /**
         * Keeps the flag in the fragment's arguments under the key embedded so that it survives
         * re-creation of the fragment.
         */
        fun newInstance(embedded: Boolean): PlacesFragment {
            val fragment = PlacesFragment()
            fragment.arguments = bundleOf("embedded" to embedded)
            return fragment
        }
    }

    /**
     * Stays null until the host sets it, and until then row clicks do nothing because the adapter
     * callback uses a safe call.
     */
    internal var onClickListener: ((Place) -> Unit)? = null
    fun setOnClickListener(listener: (Place) -> Unit) { onClickListener = listener }
    private val mainActivity by lazy { requireActivity() as BaseActivity<*> }

    /**
     * Keeps the last full list so that a new query can be filtered again without waiting for the
     * flow.
     */
    private var unfilteredPlaces: Places = Places()

    /**
     * The SearchView listeners store the query lower-cased, and every new value reaches updateList
     * through the debounced collector in setupView.
     */
    val textFieldInput = MutableStateFlow("")

    /**
     * Replaces the stored list and filters it at once, without the debounce.
     */
    internal fun updateData(it: List<Place>) {
        unfilteredPlaces = Places(it)
        updateList()
    }

    internal fun updateList() {
        val filteredPlaces = PlacesWithDistance()
        for (place in unfilteredPlaces) {
            // If this is null, every distance in the list is null, but no place is dropped for
            // that reason.
            val userPosition = mainActivity.syncService.userPosition
            val distance = if (userPosition != null && place.latitude != null && place.longitude != null) {
                // Copies the user's coordinates into a Location, because distanceFrom is called
                // with a Location.
                val location = Location("")
                location.latitude = userPosition.latitude
                location.longitude = userPosition.longitude
                // The !! throws if distanceFrom returns null, even though both sets of coordinates
                // were checked above.
                place.distanceFrom(location)!!
            } else {
                null
            }
            // Matching is a plain substring test on lower-cased fields: the query "rue" matches
            // the title "Rue Victor" because "rue victor" contains "rue".
            val query = textFieldInput.value
            // Keep only places with a text field containing the query
            val matches = listOf(
                place.title,
                place.reference,
                place.residence,
                place.site,
                place.building,
                place.housing,
                place.other,
            ).any { field ->
                field?.lowercase(Locale.getDefault())?.contains(query) ?: false
            }
            // An empty query matches any place with at least one non-null field, so all such
            // places are kept. A place whose seven fields are all null is never listed.
            if (matches) {
                // The distance may be null here, and the place is still listed.
                filteredPlaces.add(PlaceWithDistance(place, distance))
            }
        }

        (binding.placesContainerView.adapter as PlaceAdapter?)?.setData(filteredPlaces)
    }

    /**
     * Passing false leaves the inflated view unattached, so the fragment manager can add it to the
     * container itself.
     */
    override fun bind(inflater: LayoutInflater, container: ViewGroup?): FragmentPlacesBinding {
        return FragmentPlacesBinding.inflate(inflater, container, false)
    }

    private val syncService by lazy {
        (requireActivity() as BaseActivity<*>).syncService
    }

    /**
     * Sets the FAB listener again on every resume, so it opens the new-place screen for whichever
     * agency is selected at that moment.
     */
    override fun onResume() {
        with(binding) {
            log("onResume", TAG)
            fab.setOnClickListener {
                appNavigator.goToNewPlace(mainActivity, mViewModel.selectedAgencyId)
            }
        }
        super.onResume()
    }

    /**
     * Launches three collectors on the view lifecycle scope, so they are cancelled when the view
     * is destroyed.
     */
    override fun setupView() {
        with(binding) {
            placesContainerView.apply {
                setAdapter(PlaceAdapter {
                    onClickListener?.invoke(it)
                })
                layoutManager = LinearLayoutManager(this@PlacesFragment.context, RecyclerView.VERTICAL, false)
            }

            searchView.apply {
                queryHint = getString(R.string.search_hint)
                // search_src_text and search_edit_frame are views inside the appcompat SearchView
                // layout, and their hint colour and background are restyled here.
                val txtSearch: EditText = findViewById(R.id.search_src_text)
                txtSearch.setHintTextColor(this@PlacesFragment.resources.getColor(R.color.hintTextColor, null))
                val searchPlate = findViewById<View>(R.id.search_edit_frame);
                searchPlate.background = ResourcesCompat.getDrawable(this@PlacesFragment.resources, R.drawable.bg_search_view, null)

                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(query: String?): Boolean {
                        // Returning true marks the change as handled.
                        textFieldInput.value = query?.lowercase(Locale.getDefault()) ?: ""
                        return true
                    }

                    override fun onQueryTextSubmit(query: String?): Boolean {
                        textFieldInput.value = query?.lowercase(Locale.getDefault()) ?: ""
                        // Returning false lets the SearchView run its default submit action.
                        return false
                    }
                })

                // Hides the count label and the map button while the search field is open, and the
                // close listener shows them again.
                setOnSearchClickListener {
                    placesCountLabel.visible = false
                    mapButton.visible = false
                }

                setOnCloseListener {
                    placesCountLabel.visible = true
                    mapButton.visible = true
                    false // let the default close behaviour run
                }
            }

            mapButton.setOnClickListener {
                // Sends the current lower-cased query along with the navigation.
                appNavigator.goToPlacesMap(mainActivity, textFieldInput.value)
            }
            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                // Runs updateList only after input has been still for 300 ms, so typing "ab"
                // quickly gives one run with "ab". The StateFlow's initial "" also causes a first
                // run.
                textFieldInput.debounce(300).collect {
                    log("Processing input: $it", CustomersFragment.TAG)
                    updateList()
                }
            }

            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                // Each emission replaces the whole stored list.
                syncService.mViewModel.getFlowPlaces()
                    .collect {
                        log("Ready to display ${it.size} places", CustomersFragment.TAG)
                        updateData(it)
                    }
            }

            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                // The progress indicator is visible exactly while syncingPlaces is true.
                syncService.syncingPlaces.collect {
                    progressIndicator.visible = it
                }
            }
        }
    }

    /**
     * Lets outside code set the query, and null becomes "". The value is stored as given, without
     * lower-casing.
     */
    fun updateFilters(value: String?) {
        textFieldInput.value = value ?: ""
    }

}
