/*
 * Base activity for data-bound screens: subclasses pass a layout id, and it sets up the binding,
 * the shared MainViewModel, a notification channel, permission prompts, a user restored from saved
 * preferences, location updates and push-token uploads. onCreate gets the location client and view
 * model first, then binds the layout, registers with the sync service and loads preferences, whose
 * callback restores the user. Each onResume runs setupView, setupObservers, startLocationRequest
 * and loadData on the main thread. Location fixes reach onLocationUpdated through a weakly held
 * callback, and are sent on only when a user with a token exists and the host is reachable.
 * onPause and onDestroy remove what resume and creation registered.
 */
package com.calmeno.mj_fleet.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope

import app.notifications.NotificationAudioHelper

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mj_fleet.positif.BR
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.interfaces.AppNavigator
import com.calmeno.mj_fleet.interfaces.PreferencesManager
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.services.SyncService
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.fragments.LoaderFragment
import com.calmeno.mj_fleet.ui.views.StatusWarningView
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.viewmodel.BaseViewModel
import com.calmeno.mj_fleet.viewmodel.MainViewModel

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * VB is the generated binding type for `layout`; subclasses must implement handleBackRequest, and
 * the activity registers itself as the sync service's notifier in onCreate.
 */
abstract class BaseActivity<VB : ViewDataBinding>(
        private val layout: Int
) : AppCompatActivity(), SyncService.SyncServiceNotifier {

    companion object {

        /**
         * simpleName of BaseActivity itself, so every log line carries the same tag; the concrete
         * subclass name appears in the message text instead.
         */
        val TAG by lazy { BaseActivity::class.java.simpleName }
    }

    private val from: Date
    private val to: Date

    /**
     * Lazy so the cast of `application` happens on first use, after the activity is attached, not
     * during construction.
     */
    val syncService: SyncService by lazy {
        (application as MJFleetApplication).syncService
    }
    /**
     * Assigned in onCreate before setupBinding reads it; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: MainViewModel
    open var shouldCheckReachability: Boolean = false

    /**
     * Throws a NullPointerException if read before setupBinding has assigned _binding.
     */
    val binding: VB get() = _binding!!

    private var _binding: VB? = null
    
    val mPreferencesManager: PreferencesManager by lazy {
        PreferencesManager.getInstance(application as MJFleetApplication)
    }

    val appNavigator: AppNavigator by lazy {
        AppNavigator.getInstance(application as MJFleetApplication)
    }

    val trackingService: TrackingService by lazy {
        (application as MJFleetApplication).trackingService
    }

    /**
     * Set once updates are registered, so the call made on every resume does not register the same
     * callback twice.
     */
    private var locationRequestStarted = false

    /**
     * Limits the permission prompt from startLocationRequest to one per activity instance.
     */
    private var permissionsRequested = false

    /**
     * Layouts without a status_warning view skip this silently. It runs in onCreate and again in
     * onResume, because onPause removes the observers it adds.
     */
    private fun setupStatusWarning() {
        findViewById<StatusWarningView>(R.id.status_warning)?.setupObservers(
                this, this, syncService, appNavigator
        )
    }

    /**
     * Built on first access, so getString runs only once resources are available.
     */
    private val connectionLoader by lazy {
        LoaderFragment.newInstance(getString(R.string.connection_loader_message))
    }

    private val syncLoader by lazy {
        LoaderFragment.newInstance(getString(R.string.sync_loader_message))
    }

    /**
     * Set in onCreate; removeObservers needs it, so onDestroy must not run before onCreate.
     */
    internal lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Builds a two-week window around today: from is midnight seven days ago, to is 23:59:59 six
     * days ahead. Example: on the 10th at 15:00, from is the 3rd at 00:00:00 and to is the 16th at
     * 23:59:59.
     */
    init {
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DATE, -7)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        val from = calendar.time
        // Counted from the already shifted date, so -7 + 13 puts the end six days after today.
        calendar.add(Calendar.DATE, 13)
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        val to = calendar.time
        this.from = from
        this.to = to
    }

    /**
     * Posted to the UI thread so background code can call it.
     */
    fun hideLoader() {
        runOnUiThread {
            info("Hide loader", TAG)
            LoaderFragment.hideLoader(this)
        }
    }

    /**
     * Either fine or coarse permission is enough to start updates; with neither, permissions are
     * requested once and the result is handled in onRequestPermissionsResult under the same
     * request code.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationRequest() {
        if (locationRequestStarted) return

        if (
                PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            locationRequestStarted = true
            // Interval is 1000 * 60 * 2 = 120000 ms (two minutes), and updates may arrive no
            // faster than every 60000 ms.
            val locationRequest = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 1000L * 60 * 2).apply {
                setMinUpdateIntervalMillis(1000L * 60)
            }.build()

            // Looper.myLooper() is null on a thread without a looper, so the main looper is used
            // then.
            fusedLocationClient.requestLocationUpdates(locationRequest, weakLocationCallback, Looper.myLooper() ?: Looper.getMainLooper())
        } else {
            if (!permissionsRequested) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    RequestCodes.ACCESS_FINE_LOCATION.code
                )

                permissionsRequested = true
            }
        }
    }

    /**
     * Only logs and delegates; no request code is handled here.
     */
    @Deprecated("")
    @SuppressWarnings("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log("[INIT] @onActivityResult (${this::class.java.simpleName})", TAG)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * System back passes null so handleBackRequest can tell it apart from the toolbar home button,
     * which passes the item.
     */
    override fun onBackPressed() {
        handleBackRequest(null)
    }

    /**
     * Order matters: the location client and view model must exist before setupBinding binds
     * mViewModel and before onDestroy calls removeObservers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        log("[INIT] @onCreate (${this::class.java.simpleName})", TAG)
        mViewModel = BaseViewModel.getInstance(this, MainViewModel::class.java)
        log("viewModel = ${BR.viewModel}", TAG)

        // Notification channels exist only from API 26 (O), so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager = getSystemService(NotificationManager::class.java)
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(
                        NotificationAudioHelper.createHighChannel(channelId, channelName)
                )
            }
        }

        // If fine location is missing and a rationale should be shown, only a toast appears and
        // nothing is requested here; otherwise five permissions are requested, with fine and
        // coarse at indices 0 and 1 as onRequestPermissionsResult expects.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(this, R.string.toast_request_location_storage_permission, Toast.LENGTH_LONG).show()
            } else {
                val perms = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                ActivityCompat.requestPermissions(this, perms, RequestCodes.ACCESS_FINE_LOCATION.code)
            }
        }

        setupBinding()
        info("Sync service connected", TAG)
        setupStatusWarning()
        // From here on the sync service reports back to this activity through the
        // SyncServiceNotifier interface.
        syncService.notifier = this

        // An api_server_uri extra in the launch intent is saved before preferences are loaded.
        intent.getStringExtra("api_server_uri")?.let {
            mPreferencesManager.setApiServerUri(
                it
            )
        }

        // onPreferencesLoaded receives the loaded SharedPreferences, which may be null.
        mPreferencesManager.loadPreferences(::onPreferencesLoaded)
    }

    override fun onDestroy() {
        log("[INIT] @onDestroy (${this::class.java.simpleName})", TAG)
        removeObservers()
        super.onDestroy()
    }

    /**
     * Skipped when there is no user or no token, and when hostReachable is anything but true, null
     * included. Otherwise the coordinates are written into the current user object and sent
     * through updateUserLocation.
     */
    open fun onLocationUpdated(location: Location) {
        log("[INIT] @onLocationUpdated (${this::class.java.simpleName})", TAG)
        if (mViewModel.user.value == null || mViewModel.user.value?.token == null) return

        info("Location result: $location", TAG)
        if (syncService.hostReachable.value != true) {
            warn("Server not reachable. User location update canceled.", TAG)
            return
        }

        mViewModel.user.value?.latitude = location.latitude
        mViewModel.user.value?.longitude = location.longitude
        mViewModel.updateUserLocation()
    }

    /**
     * The toolbar home/up item goes to handleBackRequest and is consumed by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        log("[INIT] @onOptionsItemSelected (${this::class.java.simpleName})", TAG)
        return if (item.itemId == android.R.id.home) {
            handleBackRequest(item)
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Undoes setupStatusWarning; onResume calls it again.
     */
    override fun onPause() {
        log("[INIT] @onPause (${this::class.java.simpleName})", TAG)
        findViewById<StatusWarningView>(R.id.status_warning)?.removeObservers(
            this,
            syncService
        )
        super.onPause()
    }

    /**
     * Subclasses that override this must call super to keep the user restore.
     */
    open fun onPreferencesLoaded(preferences: SharedPreferences?) {
        log("[INIT] @onPreferencesLoaded (${this::class.java.simpleName})", TAG)

        // Null preferences or a missing "user" key leave the view model unchanged.
        preferences?.also { prefs ->
            val jsonStringUser = prefs.getString("user", null)
                try {
                    if (jsonStringUser != null) {
                        // Blank text or the literal "null" means no user. A parse failure is
                        // logged under the "JSON" tag and also gives null, so nothing is
                        // overwritten.
                        val user: User? = if (jsonStringUser.isNotBlank() && jsonStringUser != "null") {
                            try {
                                Gson().fromJson<User>(
                                    jsonStringUser,
                                    object : TypeToken<User>() {}.type
                                )
                            } catch (e: Throwable) {
                                warn("Error: ${e.message}", "JSON")
                                null
                            }
                        } else null

                        // The token is copied from the restored user, so the two LiveData values
                        // stay consistent.
                        user?.let { _user ->
                            mViewModel.user.value = _user
                            mViewModel.token.value = mViewModel.user.value?.token
                            mViewModel.holdUserData()
                        }
                    }
                } catch (e: Exception) {
                    warn("Error: $e", TAG)
                    warn("Error: $jsonStringUser", TAG)
                }
        }
    }

    /**
     * Start needs at least two results with the first two granted, plus a fresh check that both
     * fine and coarse are granted. A cancelled dialog gives empty arrays and falls through to the
     * denial toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log("[INIT] @onRequestPermissionsResult (${this::class.java.simpleName})", TAG)

        if (requestCode == RequestCodes.ACCESS_FINE_LOCATION.code) {
            if (permissions.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startLocationRequest()
                }
            }
            else {
                Toast.makeText(this, R.string.error_fine_location_denied, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The status warning is set up again before super because onPause removed it. The outer
     * coroutine reads mViewModel.agencies on the IO dispatcher and then launches the setup steps
     * on Main; both run in lifecycleScope, so they are cancelled when the activity is destroyed.
     */
    override fun onResume() {
        log("[INIT] @onResume (${this::class.java.simpleName})", TAG)

        setupStatusWarning()
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            mViewModel.agencies
            lifecycleScope.launch(Dispatchers.Main) {
                setupView()
                setupObservers()
                startLocationRequest()
                loadData()
            }
        }
    }

    /**
     * Called from onDestroy. Updates are removed with the same wrapper instance that was
     * registered; subclasses that override this should call super.
     */
    open fun removeObservers() {
        log("[INIT] @removeObservers (${this::class.java.simpleName})", TAG)
        fusedLocationClient.removeLocationUpdates(weakLocationCallback)
        mViewModel.FCMToken.removeObservers(this)
        (application as MJFleetApplication).mFCMToken.removeObservers(this)
    }

    /**
     * Hook for subclasses; runs last in each resume sequence, after location updates have been
     * requested.
     */
    open fun loadData() {
        log("[INIT] @loadData (${this::class.java.simpleName})", TAG)
    }

    /**
     * Called once from onCreate; the lifecycle owner lets LiveData-backed binding expressions
     * update.
     */
    open fun setupBinding() {
        log("[INIT] @setupBinding (${this::class.java.simpleName})", TAG)
        _binding = DataBindingUtil.setContentView(this, layout)
        binding.apply {
            setVariable(BR.viewModel, mViewModel)
            lifecycleOwner = this@BaseActivity
        }
    }

    /**
     * Runs on every resume, so existing token observers are removed before new ones are added,
     * which keeps one observer per source.
     */
    open fun setupObservers() {
        log("[INIT] @setupObservers (${this::class.java.simpleName})", TAG)
        // Starts from defaultStatusBarColorRes, then follows the sync service's message background
        // color.
        window.statusBarColor = ContextCompat.getColor(this, defaultStatusBarColorRes)
        syncService.messageBackgroundColorRes.observe(this) {
            window.statusBarColor = ContextCompat.getColor(this, it)
        }

        mViewModel.FCMToken.removeObservers(this)
        (application as MJFleetApplication).mFCMToken.removeObservers(this)
        // Blank tokens from the view model are ignored; the application-level token below is
        // uploaded without that check.
        mViewModel.FCMToken.observe(this) { newToken ->
            if (newToken.isNotBlank()) {
                if (syncService.hostReachable.value != true) {
                    warn("Server not reachable. Token upload canceled.", TAG)
                    return@observe
                }
                mViewModel.updatePushToken(newToken)
            }
        }

        (application as MJFleetApplication).mFCMToken.observe(this) { newToken ->
            if (syncService.hostReachable.value != true) {
                warn("Server not reachable. Token upload canceled.", TAG)
                return@observe
            }
            mViewModel.updatePushToken(newToken)
        }
    }

    /**
     * The toolbar is optional; the up arrow is off by default and subclasses can enable it.
     */
    open fun setupView() {
        log("[INIT] @setupView (${this::class.java.simpleName})", TAG)
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * item is null for the system back button and the selected MenuItem for toolbar home.
     */
    abstract fun handleBackRequest(item: MenuItem? = null)

    /**
     * A null message is passed on unchanged to LoaderFragment.showLoader.
     */
    fun showLoader(message: String? = null) {
        runOnUiThread {
            LoaderFragment.showLoader(this, message)
        }
    }

    /**
     * Read in setupObservers on each resume, so a subclass can change it before resume to set its
     * own default status bar color.
     */
    var defaultStatusBarColorRes = R.color.primaryDarkColor

    /**
     * Despite being lazy, this is built during construction, because the weakLocationCallback
     * initializer reads it.
     */
    private val locationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the first location of a batch is forwarded; an empty batch does nothing.
                locationResult.locations.firstOrNull()?.let(::onLocationUpdated)
            }

            override fun onLocationAvailability(availability: LocationAvailability) {
                log("Location availability: ${availability.isLocationAvailable}", TAG)
            }
        }
    }

    /**
     * The client holds only this wrapper. The activity field keeps the real callback alive, so the
     * client's reference alone does not keep the activity reachable.
     */
    private val weakLocationCallback = WeakLocationCallback(locationCallback)

    /** Forwards location events to a weakly held callback so the activity can be collected. */
    class WeakLocationCallback(locationCallback: LocationCallback) : LocationCallback() {
        // Once the wrapped callback has been collected, get() returns null and later events are
        // dropped.
        private val weakLocationCallback = WeakReference<LocationCallback>(locationCallback)

        override fun onLocationResult(result: LocationResult) {
            super.onLocationResult(result)
            weakLocationCallback.get()?.onLocationResult(result)
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)
            weakLocationCallback.get()?.onLocationAvailability(availability)
        }
    }
}
