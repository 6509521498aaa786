/*
 * Lets the user pick a marker from MarkersListFragment, filtered by an optional customer from the
 * intent; the click sets RESULT_OK with the marker under "marker" and closes the screen.
 */
package com.calmeno.mj_fleet.ui

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityMarkerPickerBinding
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment
import java.io.Serializable

class MarkerPickerActivity : BaseActivity<ActivityMarkerPickerBinding>(R.layout.activity_marker_picker) {

    /**
     * Read as a plain Serializable and cast to List<Marker>; the cast checks only that the value
     * is a List, not the type of its elements.
     */
    private val markers: List<Marker>? by lazy {
        val serializable = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("markers", Serializable::class.java)
        } else {
            intent.getSerializableExtra("markers")
        }
        serializable as? List<Marker>
    }

    /**
     * A missing customer gives null, which is passed on to the fragment as is.
     */
    val customer: Customer? by lazy {
        val serializable = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("customer", Customer::class.java)
        } else {
            intent.getSerializableExtra("customer") as? Customer
        }
        serializable as? Customer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "marker picker")
    }

    override fun setupView() {
        super.setupView()
        val fragment = MarkersListFragment
            .newInstance(customer, true)
            .apply {
                // The result is put on the intent that started this activity and returned as the
                // result data.
                setOnClickListener {
                    setResult(RESULT_OK, intent.putExtra("marker", it))
                    finish()
                }
            }
        // replace swaps out any fragment already in R.id.content, so running setupView again does
        // not stack a second list.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }
}
