/*
 * Hosts a places list fragment and returns the tapped place to the caller as the "place" extra
 * with RESULT_OK, then closes. Backing out finishes without setting a result.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.view.MenuItem
import androidx.lifecycle.MutableLiveData
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityCustomerPickerBinding
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.ui.fragments.PlacesFragment

class PlacePickerActivity : BaseActivity<ActivityCustomerPickerBinding>(
    R.layout.activity_customer_picker
) {

    private val placesFragment = PlacesFragment.newInstance(false)
    private val filter = MutableLiveData<String>()

    private fun selectPlace(place: Place) {
        val intent = Intent()
        // Place must be Parcelable or Serializable for putExtra to accept it.
        intent.putExtra("place", place)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.title = getString(R.string.label_places)

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, placesFragment).commit()
        // commit() only schedules the transaction, so this listener is set before the fragment is
        // attached.
        placesFragment.setOnClickListener { place -> selectPlace(place) }
    }
}
