/*
 * Renders a Campaign into one row of a Groupie list. bind copies the campaign's fields into a
 * data-bound layout and picks the title, subtitle, status text, status colour and period labels.
 * It shows a progress row only when the campaign has work to count. The subtitle and status values
 * live in LiveData owned by the item and are handed to the binding on every bind.
 */
package com.calmeno.mj_fleet.ui.items.campaigns

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ListItemCampaignBinding
import com.calmeno.mj_fleet.model.DateMode
import com.calmeno.mj_fleet.model.TimeMode
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.CampaignStatus
import com.calmeno.mj_fleet.utils.colorStateListOf
import com.calmeno.mj_fleet.utils.isGreaterThan
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.printPeriod
import com.calmeno.mj_fleet.utils.printTimeSlot
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.verbose
import com.xwray.groupie.viewbinding.BindableItem

/**
 * campaign is a public var, so a caller can replace it and the next bind reads the new value.
 */
class CampaignItem(
    private val activity: FragmentActivity?,
    var campaign: Campaign
): BindableItem<ListItemCampaignBinding>() {
    private val subtitle: MutableLiveData<String> = MutableLiveData()
    /**
     * Passed to the layout as LiveData, and its value is a string resource id rather than text.
     */
    private val status: MutableLiveData<Int> = MutableLiveData(R.string.status_unknown)

    override fun bind(viewBinding: ListItemCampaignBinding, position: Int) {
        verbose("Bind item #$position", TAG)
        viewBinding.campaign = campaign
        viewBinding.subtitle = subtitle
        viewBinding.status = status
        // Evaluates to null, not false, when the customer or its title is missing, because of the
        // safe-call chain.
        viewBinding.subtitleVisible = campaign.customer?.title?.isNotNullOrBlank()
        // When a customer title exists it fills the title line, so the campaign type moves to the
        // subtitle; otherwise subtitle keeps whatever value it already had.
        if (campaign.customer != null && campaign.customer?.title?.isNotNullOrBlank() == true)
            subtitle.value = campaign.type.toString()
        // A null or blank customer title falls back to the campaign type, so a campaign with no
        // customer shows its type string as the title.
        viewBinding.assignmentTitle.text = if (campaign.customer?.title == null || campaign.customer?.title?.isBlank() == true) {
            campaign.type.toString()
        } else {
            campaign.customer?.title
        }
        viewBinding.reference = campaign.reference
        if (campaign.address.isNotNullOrBlank()) {
            viewBinding.address.text = campaign.address
            viewBinding.addressContainer.setVisible(true)
        } else {
            viewBinding.addressContainer.setVisible(false)
        }
        viewBinding.addressIcon.setVisible(false)
        // A missing status and a status whose stringRes is 0 both map to status_unknown.
        this.status.value = campaign.status?.stringRes?.takeIf { it != 0 } ?: R.string.status_unknown
        viewBinding.stateIcon = CampaignStatus.getDrawable(campaign.status)
        // The tint needs a Context to resolve the colour resource, so with a null activity the
        // state chip keeps the tint from its layout.
        activity?.let {
            viewBinding.assignmentState.backgroundTintList = colorStateListOf(
                ContextCompat.getColor(
                    it,
                    CampaignStatus.getColor(campaign.status)
                )
            )
        }
        viewBinding.labelCampaignPeriod.setText(
            if (campaign.dateMode == DateMode.FIXED) R.string.label_campaign_fixed_date else R.string.label_campaign_period
        )
        // The period and time-slot texts are null when there is no activity to format them with.
        viewBinding.campaignPeriodValue = activity?.let { campaign.printPeriod(it) }
        viewBinding.labelCampaignTimeSlot.setText(
            if (campaign.timeMode == TimeMode.FIXED) R.string.label_campaign_fixed_time else R.string.label_campaign_time
        )

        viewBinding.campaignTimeSlotValue = activity?.let { campaign.printTimeSlot(it) }

        // The whole bottom row depends on progressInitialCount, while the percentage below depends
        // on assignmentsCount instead.
        if (campaign.progressInitialCount.isGreaterThan(0)) {

            // A zero or negative total becomes null, which hides the bar and avoids dividing by
            // zero.
            val assignmentsCount = campaign.assignmentsCount?.takeIf { it > 0 }

            if (assignmentsCount != null) {
                viewBinding.worksProgress.visibility = View.VISIBLE
                val checked = (campaign.toCheckAssignmentsCount ?: 0) + (campaign.finishedAssignmentsCount ?: 0)
                // Checked means to-check plus finished, so 3 + 5 of 20 gives 40.0, shown as "40
                // %"; toInt truncates, so 1 of 3 shows "33 %".
                val percentage = (checked / assignmentsCount.toFloat()) * 100f
                viewBinding.worksCount.text = "${percentage.toInt()} %"
            } else {
                viewBinding.worksProgress.visibility = View.GONE
            }

            viewBinding.bottomRow.setVisible(true)
                // The campaign is passed to the progress view even when the bar was hidden above.
                viewBinding.worksProgress.setCampaign(campaign)

        } else {
            viewBinding.bottomRow.setVisible(false)
        }
    }

    /**
     * Groupie inflates this layout and hands the view to initializeViewBinding.
     */
    override fun getLayout(): Int = R.layout.list_item_campaign

    override fun initializeViewBinding(view: View): ListItemCampaignBinding = ListItemCampaignBinding.bind(view)

    companion object {
        val TAG by lazy { "CampaignItem" }
    }
}
