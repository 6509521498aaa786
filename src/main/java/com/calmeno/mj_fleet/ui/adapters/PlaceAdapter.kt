/*
 * Lists places nearest first in a RecyclerView. setData replaces the rows with a
 * PlacesWithDistance collection after sorting it by distance. Each PlaceViewHolder shows a place's
 * reference, address and formatted distance, and passes taps on the whole row to onClick.
 */
package com.calmeno.mj_fleet.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calmeno.mj_fleet.databinding.ItemPlace2Binding
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.utils.printDistance

class PlaceAdapter(val onClick: (Place) -> Unit):
    RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder>() {

    private val data = ArrayList<PlaceWithDistance>()

    override fun getItemCount() = data.size

    fun setData(places: PlacesWithDistance) {
        data.clear()
        // Sorts the caller's collection itself, not a copy, and puts entries with a null distance
        // last.
        places.sortByDistance()
        data.addAll(places)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlaceViewHolder(
        ItemPlace2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
    )


    inner class PlaceViewHolder(private val binding: ItemPlace2Binding):
        RecyclerView.ViewHolder(binding.root) {

        fun bind(pwd: PlaceWithDistance) {

            binding.itemRef.text = pwd.place.formattedRef
            binding.itemAddress.text = pwd.place.address
            // A null distance shows "n/c" instead of a formatted value.
            binding.itemDistance.text = pwd.distance?.printDistance() ?: "n/c"
            binding.root.setOnClickListener {
                onClick(pwd.place)
            }
        }
    }
}
