/*
 * Default methods for syncing campaigns between the API and the local store, run as blocking
 * Retrofit calls from the caller's thread. fetchCampaignsByDate walks the pages from
 * fetchCampaignsByDatePagedSync until a short page comes back, then caches the whole result
 * through dataRepository in the background. If anything fails, it returns the locally stored
 * campaigns for the same range instead. Each network path reads the access token from user, and
 * with no token it returns null, returns an empty list, or skips the request.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import androidx.lifecycle.LifecycleCoroutineScope
import com.calmeno.mj_fleet.interfaces.ApiInterface
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.Campaigns
import com.calmeno.mj_fleet.model.entities.NewAssignment
import com.calmeno.mj_fleet.model.entities.NewCampaign
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

internal interface CampaignsModule : APIHandler, ReportsModule {

    fun addCampaignAndAssignmentSync(
        newAssignment: NewAssignment
    ): Campaign? {
        // Without an access token no request is sent and null is returned.
        val token = user.value?.token?.accessToken ?: return null
        val newCampaign = NewCampaign(newAssignment)
        val response = apiInterface.addCampaignAndAssignment(
            token.asAuthHeader(),
            listOf("assignments", "schedules"),
            newCampaign,
        ).execute()
        // Non-success responses surface as HttpException; a success with no body fails on the !!
        // instead.
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()!!.campaign
    }

    suspend fun fetchCampaignsByDate(
        from: Date,
        to: Date,
        scope: LifecycleCoroutineScope,
    ): List<Campaign> {
        val startTime = System.currentTimeMillis()
        val campaigns = mutableListOf<Campaign>()
        // Example: 45 campaigns give pages of 20, 20 and 5, and the 5-item page stops the loop
        // after three requests. With exactly 40 campaigns a fourth request returns 0 items and
        // ends it.
        val pageSize = 20
        var page = 1
        var finished = false
        try {
            while (!finished) {
                fetchCampaignsByDatePagedSync(pageSize, page, from, to).apply {
                    page++
                    campaigns.addAll(this)
                    // A page shorter than pageSize is the last one
                    if (this.size < pageSize) finished = true
                }

            }
        } catch (error: Exception) {
            // A failure on any page discards pages already fetched, so the result is either
            // entirely remote or entirely local.
            error.printStackTrace()
            log("error during fetch ${error.message}", TAG)
            // Fall back to the locally stored campaigns
            campaigns.clear()
            campaigns.addAll(getCampaignsByDate(from, to))
            return campaigns
        }

        // The insert is launched without being awaited, so the list is returned before the cache
        // is written. It is not reached on the fallback path because that path returns early.
        scope.launch(Dispatchers.IO) {
            insertCampaigns(Campaigns(campaigns))
        }

        log(
            "fetchCampaignsByDate  took ${System.currentTimeMillis() - startTime} ms" +
                    " (${campaigns.size} campaigns found for $from to $to)",
            AssignmentsModule.TAG
        )

        return campaigns
    }

    suspend fun fetchCampaignsByDatePagedSync(
        pageSize: Int,
        page: Int,
        from: Date,
        to: Date,
    ): List<Campaign> {

        // With no token the list stays empty, and the paging loop in fetchCampaignsByDate then
        // stops at once because 0 is less than pageSize.
        var campaigns = mutableListOf<Campaign>()
        val startTime = System.currentTimeMillis()

        val token = user.value?.token?.accessToken
        if (token != null) {
            // Dates are sent without a zone, formatted in the device's default time zone
            // with ASCII digits.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            val fromString = sdf.format(from)
            val toString = sdf.format(to)
            // execute() blocks the current thread. A missing body throws on !!, which
            // fetchCampaignsByDate catches.
            apiInterface.getCampaigns(
                token.asAuthHeader(),
                fromString,
                toString,
                page,
                pageSize,
                listOf(
                    "customer",
                    "assignments",
                    "progress_completed_count",
                    "progress_initial_count",
                    "customer",
                    "marker_logs",
                    "properties"
                )
            ).execute().body()!!.apply {
                log(
                    "fetchCampaignsByDatePagedSync (page=$page)" +
                            " took ${System.currentTimeMillis() - startTime} ms",
                    AssignmentsModule.TAG
                )
                campaigns.addAll(this.campaigns)
            }
        }
        return campaigns
    }

    suspend fun getCampaignsByDate(from: Date, to: Date) =
        dataRepository.getCampaignsByDate(from, to)


    suspend fun insertCampaigns(campaigns: Campaigns) {
        dataRepository.insert(campaigns)
    }

    suspend fun updateCampaign(campaign: Campaign) {
        log("Updating campaign ${campaign.reference}", TAG)
        dataRepository.update(campaign)
    }

    /**
     * The local update is applied before the network call. The server response is not checked, so
     * a rejected update still leaves the local change. A null status throws only after the local
     * write.
     */
    suspend fun updateCampaignSync(campaign: Campaign) {
        log("Updating campaign ${campaign.reference}", TAG)
        dataRepository.update(campaign)
        val token = user.value?.token?.accessToken
        if (token != null) {
            apiInterface.updateCampaign(
                token.asAuthHeader(),
                campaign.id,
                ApiInterface.UpdateCampaignParam(
                    ApiInterface.UpdateCampaignStatusParam(campaign.status!!.value)
                )
            ).execute()
        }
    }

    companion object {
        /**
         * Log tag shared by every method here.
         */
        val TAG by tag<CampaignsModule>()
    }
}
