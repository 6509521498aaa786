/*
 * Renders one entry of a ranked vehicle-category list and lets the user reorder it in place. Each
 * item holds the shared list and its own index. The up and down buttons swap neighbouring entries,
 * renumber every rank from 1, and pass the changed list to onChange so the owner can rebuild the
 * rows. Tapping the row hands the same list and index to the navigator for the detail screen.
 */
package com.calmeno.mj_fleet.ui.items

import android.app.Activity
import android.view.View
import androidx.core.view.isInvisible
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemVehicleRecommendationBinding
import com.calmeno.mj_fleet.interfaces.AppNavigator
import com.calmeno.mj_fleet.model.entities.VehicleRecommendation
import com.calmeno.mj_fleet.model.entities.VehicleRecommendations
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Vehicle recommendation item
 *
 * @param vehicleRecommendations editable list of recommendation
 * @param index item's index in list of recommendations
 */
class VehicleRecommendationItem(
  private val activity: Activity,
  private val appNavigator: AppNavigator,
  private val vehicleRecommendations: VehicleRecommendations,
  private val index: Int,
  private val isEditable: Boolean,
  private val onChange: ((VehicleRecommendations) -> Unit)?
) : BindableItem<ItemVehicleRecommendationBinding>() {

  /**
   * Move up recommendation
   */
  private fun moveUp() {
    // Exchanges this entry with the one before it. bind hides the up button for rank 1, which
    // keeps index - 1 from going below zero when ranks match positions.
    vehicleRecommendations.swap(index, index - 1)

    onChangeOrder()
  }

  /**
   * Move down recommendation
   */
  private fun moveDown() {
    // Mirror of moveUp. The down button is hidden for the last rank.
    vehicleRecommendations.swap(index, index + 1)

    onChangeOrder()
  }

  /**
   * Open recommendation detail
   */
  private fun openDetail() {
    appNavigator.goToVehicleRecommendationDetail(activity, vehicleRecommendations, index, isEditable)
  }

  /**
   * Reorder current list and dispatch event back to recyclerview
   */
  private fun onChangeOrder() {
    // Ranks are rewritten from list order. For example, [A,B,C] with B moved up becomes [B,A,C],
    // ranked 1, 2, 3.
    vehicleRecommendations.forEachIndexed { index, vehicleRecommendation ->
      vehicleRecommendation.rank = index + 1
    }

    onChange?.invoke(vehicleRecommendations)
  }

  /**
   * Swap current items positions
   */
  private fun VehicleRecommendations.swap(index1: Int, index2: Int) {
    val temporaryVar = this[index2]
    this[index2] = this[index1]
    this[index1] = temporaryVar
  }

  override fun bind(viewBinding: ItemVehicleRecommendationBinding, position: Int) {
    val item = vehicleRecommendations[index]

    viewBinding.itemTitle.text = item.vehicleCategoryTitle
    viewBinding.root.setOnClickListener { openDetail() }

    viewBinding.upButton.isInvisible = !isEditable
    viewBinding.downButton.isInvisible = !isEditable
    viewBinding.textCount.text = item.rank.toString()

    // Ranks are 1-based, so rank 1 has no predecessor and a rank equal to size has no successor.
    // These checks override the editable visibility set above.
    if(item.rank == 1)
      viewBinding.upButton.isInvisible = true

    if(item.rank == vehicleRecommendations.size)
      viewBinding.downButton.isInvisible = true

    viewBinding.upButton.setOnClickListener { moveUp() }
    viewBinding.downButton.setOnClickListener { moveDown() }
  }

  override fun initializeViewBinding(view: View) = ItemVehicleRecommendationBinding.bind(view)
  override fun getLayout(): Int = R.layout.item_vehicle_recommendation
}
