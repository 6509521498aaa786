/*
 * Holds the app's shared screen state as LiveData and supplies the feature modules it implements
 * with one API client, repository, downloader and navigator. On construction it copies the stored
 * user, rebuilds the API client whenever the server URI preference changes, and mirrors the
 * repository's plants, assignments, campaigns, reports and vehicles into its own LiveData, with
 * markers exposed as a paged list of work items. Token requests are enqueued with callbacks, while
 * attachment transfers are suspend functions that send the user's access token as an authorization
 * header. flushCache empties every mirrored value and then clears stored data, and the login
 * callbacks report progress through loginState.
 */
package com.calmeno.mj_fleet.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.interfaces.ApiInterface
import com.calmeno.mj_fleet.interfaces.AppNavigator
import com.calmeno.mj_fleet.interfaces.FCMRepository
import com.calmeno.mj_fleet.interfaces.UserLoginListener
import com.calmeno.mj_fleet.model.DataRepository
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.GrantType
import com.calmeno.mj_fleet.model.dao.AssignmentsSourceFactory
import com.calmeno.mj_fleet.model.dao.MarkersSourceFactory
import com.calmeno.mj_fleet.model.dao.PlacesSourceFactory
import com.calmeno.mj_fleet.model.entities.Agencies
import com.calmeno.mj_fleet.model.entities.Agency
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.AuthParams
import com.calmeno.mj_fleet.model.entities.Campaigns
import com.calmeno.mj_fleet.model.entities.Device
import com.calmeno.mj_fleet.model.entities.DeviceParams
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.MessengerThreads
import com.calmeno.mj_fleet.model.entities.Plants
import com.calmeno.mj_fleet.model.entities.Report
import com.calmeno.mj_fleet.model.entities.Token
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.model.entities.UserHolder
import com.calmeno.mj_fleet.model.entities.VehicleList
import com.calmeno.mj_fleet.model.entities.VehicleStatusList
import com.calmeno.mj_fleet.ui.items.WorkItem
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.Downloader
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.RequestStates
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.viewmodel.modules.AgenciesModule
import com.calmeno.mj_fleet.viewmodel.modules.AssignmentsModule
import com.calmeno.mj_fleet.viewmodel.modules.CampaignsModule
import com.calmeno.mj_fleet.viewmodel.modules.ContactsModule
import com.calmeno.mj_fleet.viewmodel.modules.CustomersModule
import com.calmeno.mj_fleet.viewmodel.modules.MarkersModule
import com.calmeno.mj_fleet.viewmodel.modules.MessagingModule
import com.calmeno.mj_fleet.viewmodel.modules.PlacesModule
import com.calmeno.mj_fleet.viewmodel.modules.PlantsModule
import com.calmeno.mj_fleet.viewmodel.modules.ReportsModule
import com.calmeno.mj_fleet.viewmodel.modules.UserModule
import com.calmeno.mj_fleet.viewmodel.modules.VehiclesModule
import kotlin.io.readBytes
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import java.util.ArrayList
import java.util.Date
import kotlin.Pair

/**
 * Implements the login listener and each feature module interface by supplying the shared members
 * they override: scope, token fields, LiveData holders, apiInterface, downloader, appNavigator and
 * dataRepository.
 */
class MainViewModel(override val application: MJFleetApplication) : BaseViewModel(application),
	UserLoginListener, UserModule, AssignmentsModule, CampaignsModule, MessagingModule, VehiclesModule,
	CustomersModule, AgenciesModule, PlantsModule, PlacesModule, MarkersModule, ReportsModule,
	ContactsModule {

    companion object {
        val TAG: String by lazy { MainViewModel::class.java.simpleName }
    }

    /**
     * Modules launch their coroutines in this scope, so that work is cancelled when the view model
     * is cleared.
     */
    override val scope = viewModelScope
    
    override val token = MutableLiveData<Token>()
    override val password = MutableLiveData<String>()
    override val recoveryCode = MutableLiveData<String>()

    override val loginState = MutableLiveData<RequestStates>()
    val currentDay = MutableLiveData<Date>()

    override val user = MutableLiveData<User?>()
    override val plants = MutableLiveData<Plants?>()
    val vehicles = MutableLiveData<VehicleList>()
    override val vehicleStatuses = MutableLiveData<VehicleStatusList>()
    override val messengerThreads = MutableLiveData<MessengerThreads>()
    /**
     * Starts with an empty Campaigns, as reports starts with an empty list, so readers see a value
     * before the repository first reports.
     */
    val campaigns = MutableLiveData(Campaigns())
    
    val reports = MutableLiveData<List<Report>>(emptyList())
    val markers = MutableLiveData<Markers>()
    override val markersByPlace = MutableLiveData<MutableMap<Long, Markers>>()
    /**
     * Lazy, but first read in init when pagedMarkers is built, so the factory is created during
     * construction.
     */
    val markersSourceFactory: MarkersSourceFactory by lazy { dataRepository.getMarkersDataSourceFactory() }
    private val placesSourceFactory: PlacesSourceFactory by lazy { dataRepository.getPlacesDataSourceFactory() }

    val assignments = MutableLiveData<Assignments>()
    private val assignmentsSourceFactory: AssignmentsSourceFactory by lazy { dataRepository.getAssignmentsDataSourceFactory() }

    /**
     * Built from the current server URI when property initializers run; the observer in init
     * replaces it on every change of the preference, and at once if the preference already holds a
     * value.
     */
    override var apiInterface: ApiInterface = ApiInterface.getInstance(mPreferencesManager.apiServerUri.value)
    override val downloader: Downloader by lazy { Downloader() }
    override val appNavigator: AppNavigator by lazy { AppNavigator.getInstance(application) }
    override val dataRepository: DataRepository by lazy { DataRepository(application) }

    override val pagedMarkers: LiveData<PagedList<WorkItem>>
    
    init {
        
        log("MainViewModel Init", TAG)
        
        // Seeds the user from the process-wide holder so modules see the logged-in user before any
        // request.
        user.value = UserHolder.instance.user
    
        mPreferencesManager.apiServerUri.observeForever {
            apiInterface = ApiInterface.getInstance(it)
        }
    
        // DATABASE OBSERVERS
        val pagedListConfig =
            PagedList.Config.Builder().setInitialLoadSizeHint(50).setPageSize(50).build()
    
        // Wraps the rows in a fresh Plants and publishes only when it differs by equals from the
        // current value, so observers are not notified again for an unchanged result; assignments
        // and campaigns follow the same rule.
        dataRepository.allPlants.observeForever { plantsReceived ->
            val newPlants = Plants().apply { addAll(plantsReceived) }
            if (newPlants != plants.value) {
                plants.value = newPlants
            }
        }
        
        // Each marker from the factory is mapped to a WorkItem; the config loads 50 items first
        // and 50 per page after that. pagedMarkers is a val without an initializer, so it must be
        // assigned here.
        pagedMarkers = LivePagedListBuilder(markersSourceFactory.map {
            convertToMarkerItem(
                it
            )
        }, pagedListConfig).build()

        dataRepository.allAssignments.observeForever { assignmentsReceived ->
            val newAssignments = Assignments().apply { addAll(assignmentsReceived) }
            if (newAssignments != assignments.value) {
                assignments.value = newAssignments
            }
        }
    
        dataRepository.allCampaigns.observeForever { campaignsReceived ->
            val newCampaigns = Campaigns().apply { addAll(campaignsReceived) }
            if (newCampaigns != campaigns.value) {
                campaigns.value = newCampaigns
            }
        }

        // Reports and vehicles are published on every emission, without the equality check used
        // above.
        dataRepository.allReports.observeForever { newReports ->
            reports.value = newReports
        }
        
        dataRepository.allVehicles.observeForever { vehiclesReceived ->
            val newVehicles = VehicleList().apply { addAll(vehiclesReceived) }
            vehicles.value = newVehicles
        }
        // END DATABASE OBSERVERS
    }
    
    /**
     * Wraps a marker with the application context; used as the mapping for the paged marker list.
     */
    internal fun convertToMarkerItem(marker: Marker): WorkItem = WorkItem(getApplication(), marker)
    
    /**
     * Called from flushCache and onCleared; any exception thrown by the removeObserver calls is
     * logged as a warning and not rethrown.
     */
    private fun removeDataObservers() {
        info("@removeDataObservers", TAG)
        
        try {
    
            dataRepository.allAgencies.removeObserver {}
            dataRepository.allPlants.removeObserver {}
            dataRepository.allCustomers.removeObserver {}
            dataRepository.allAssignments.removeObserver {}
            dataRepository.allCampaigns.removeObserver {}
    
            dataRepository.allReports.removeObserver {}
            dataRepository.allVehicles.removeObserver {}
            dataRepository.allErrorReports.removeObserver {}

            info("@end removeDataObservers", TAG)
        } catch (e: Exception) {
            warn("Error: ${e.message}", TAG)
        }
    }
    
    override fun flushCache() {
        info("@flushCache", TAG)
    
        // Runs on the main dispatcher because LiveData.value may only be set on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                removeDataObservers()
            
                // Each holder is reset to an empty value, except user which becomes null, so
                // screens show empty lists rather than old data.
                user.value = null
                plants.value = Plants()
                vehicles.value = VehicleList()
                vehicleStatuses.value = VehicleStatusList(ArrayList())
                assignments.value = Assignments()
                campaigns.value = Campaigns()
                messengerThreads.value = MessengerThreads()
                reports.value = ArrayList()
                markers.value = Markers()
            
                // clearAllData runs in its own coroutine, so the end log below is written before
                // stored data has finished clearing, and a failure there is not caught by this try
                // block.
                viewModelScope.launch {
                    clearAllData()
                }
            
                info("@end flushCache", TAG)
            } catch (e: Exception) {
                warn("Error: ${e.message}", TAG)
            }
        }
    }
    
    val agencies: Agencies
    get() = mPreferencesManager.agencies

	/**
	 * Requests an app token with the client-credentials grant; the call is enqueued, so this
	 * returns at once and the outcome reaches doOnSuccess or doOnFailure through
	 * MainViewModelAppTokenCallback.
	 */
	fun getAppToken(doOnSuccess: ((Int) -> Unit)? = null, doOnFailure: ((Errors) -> Unit)? = null) {
		val authParams = AuthParams(grantType = GrantType.CREDENTIALS)

		apiInterface.getToken(authParams).enqueue(MainViewModelAppTokenCallback(doOnFailure, this, doOnSuccess))
	}
	
	suspend fun getAttachment(id: Long): Pair<ByteArray, MediaType?>? {
		// Null when there is no user, token or access token; then no request is made and null is
		// returned.
		val authorization = user.value?.token?.accessToken?.asAuthHeader()
		return if (authorization != null) {
			val call = apiInterface.getAttachmentRedirection(authorization, id)
			try {
				// execute blocks the calling thread until the response arrives, and this function
				// does not switch dispatchers, so the caller chooses the thread.
				val response = call.execute()
				if (response.isSuccessful) {
					val stream = response.body()!!.byteStream()
					val mediaType = response.body()!!.contentType()
					// The whole body is read into memory; the pair holds all attachment bytes and
					// the content type the server declared, which may be null.
					return (stream.readBytes()) to mediaType
				} else {
					// A non-success status gives null, and errors while sending or reading are
					// logged and also give null, so callers cannot tell these cases apart.
					return null
				}
			} catch (e: Exception) {
				warn("Error: ${e.message}", TAG)
				null
			}
		} else {
			null
		}
	}

	/**
	 * Each read asks FCMRepository for the token LiveData rather than keeping it here.
	 */
	val FCMToken: LiveData<String> get() = FCMRepository.instance.getToken()

	val selectedAgency: Agency get() = mPreferencesManager.selectedAgency
	
	/**
	 * Read through preferences on every access rather than cached in this view model.
	 */
	val selectedAgencyId: Long get() {
		return mPreferencesManager.selectedAgency.id
	}
	
	fun goToMain() {
		appNavigator.goToMain(serverUri = mPreferencesManager.apiServerUri.value)
	}

	override fun onCleared() {
		removeDataObservers()
		super.onCleared()
	}
	
	/**
	 * The three login callbacks set loginState to CANCELED, FAILED or SUCCESS; setting value
	 * requires the main thread.
	 */
	override fun onLoginCancelled() {
		loginState.value = RequestStates.CANCELED
	}

	override fun onLoginFailed() {
		loginState.value = RequestStates.FAILED
	}

	override fun onLoginSuccess() {
		loginState.value = RequestStates.SUCCESS
	}
	
	fun selectAgency(setAgency: Agency) {
		log("selected agency : $setAgency", AgenciesModule.TAG)
		// Only the id is stored in preferences.
		mPreferencesManager.selectedAgencyId = setAgency.id
	}

	fun updatePushToken(token: String, doOnSuccess: ((Int) -> Unit)? = null, doOnFailure: ((Errors, ErrorMessages?) -> Unit)? = null) {
		val authorization = user.value?.token?.accessToken?.asAuthHeader()
		// Without an access token nothing is sent and neither callback is invoked.
		if (authorization != null) {
			apiInterface.updateDevice(authorization, DeviceParams(Device(token))).enqueue(MainViewModelPushTokenCallback(doOnFailure, this, doOnSuccess))
		}
	}

	suspend fun uploadAttachment(
        attachment: Attachment,
        imei: String,
        markerId: Long,
        reportText: String? = "image"
    ): Pair<Attachments, Int> {
		// A single attachment is wrapped in a one-item Attachments and sent through
		// uploadAttachments with the same IMEI, marker and text.
		val attachmentList = Attachments()
		attachmentList.add(attachment)
		return uploadAttachments(attachmentList, imei, markerId, reportText)
	}
	
	suspend fun uploadAttachments(
        attachments: Attachments,
        imei: String,
        markerId: Long,
        reportText: String? = "image"
    ): Pair<Attachments, Int> {
		info("uploadAttachments", TAG)

		val result = Attachments()
		// IntRef lets the upload coroutine write the response code; it starts at 0, which is what
		// the caller gets if uploadAttachmentsDeferred never sets it.
		val responseCode = Ref.IntRef()

		// Runs on the IO dispatcher and is awaited here, so the caller suspends until the upload
		// ends; a null reportText becomes "image". Because the job belongs to viewModelScope,
		// clearing the view model cancels it and await then throws CancellationException.
		val d: Deferred<Unit> = viewModelScope.async(Dispatchers.IO) { uploadAttachmentsDeferred(attachments, result, imei, markerId, reportText ?: "image", responseCode) }
		d.await()

		// result holds whatever attachments uploadAttachmentsDeferred added to it, paired with the
		// recorded response code.
		return result to responseCode.element
	}
}
