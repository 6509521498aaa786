/*
 * Hosts the app's main screen: a single content area whose fragment is swapped by a side drawer
 * and/or a bottom tab bar, each switched on by its own preference flag. On creation it gets the
 * saved-state view model, requests runtime permissions and starts a Play in-app update check;
 * onResume re-checks an update already downloaded or in progress. setupView sends users without an
 * access token to login and builds the drawer toggle, and setupObservers then attaches that toggle
 * only if it exists, so setupView must run first for the drawer icon to work. Data refresh through
 * loadData is skipped whenever the sync service reports the host unreachable.
 */
package com.calmeno.mj_fleet.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.databinding.ActivityMainBinding
import com.calmeno.mj_fleet.databinding.NavHeaderMainBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentFilter
import com.calmeno.mj_fleet.model.entities.AssignmentNotification
import com.calmeno.mj_fleet.services.MyWorkManager
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.fragments.AccountFragment
import com.calmeno.mj_fleet.ui.fragments.AssignmentsListFragment
import com.calmeno.mj_fleet.ui.fragments.DatabasesFragment
import com.calmeno.mj_fleet.ui.fragments.MessengerFragment
import com.calmeno.mj_fleet.ui.fragments.RadioListFragment
import com.calmeno.mj_fleet.utils.APIResponse
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class MainActivity : BaseActivity<ActivityMainBinding>(R.layout.activity_main),
    NavigationView.OnNavigationItemSelectedListener,
    DrawerLayout.DrawerListener {

    /**
     * Read only as the argument to syncService.mustShowVehicleDeclaration in the observers set up
     * in setupObservers.
     */
    private var assignmentsForCurrentDate: List<Assignment>? = null

    /**
     * Created in setupBinding; while it is null, updatePanelHeader has no image view and loads
     * nothing.
     */
    private var mHeaderBinding: NavHeaderMainBinding? = null

    /**
     * Created in setupView only when the side panel is enabled; setupObservers registers it with
     * the drawer only if it is non-null.
     */
    private var mToggle: ActionBarDrawerToggle? = null

    /**
     * Keeps the selected tab index in a SavedStateHandle so it survives configuration changes and
     * process recreation; an unset value reads as 0, which is the assignments tab.
     */
    class MainActivityViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
        var tabPosition: Int
            get() = savedStateHandle.get("tabPosition") ?: 0
            set(value) = savedStateHandle.set("tabPosition", value)
    }

    /**
     * Assigned in onCreate right after super.onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MainActivityViewModel

    internal val radioPlayer: FragmentContainerView by lazy {
        binding.radioPlayer
    }

    /**
     * Replaced only by a SET_FILTER result in onActivityResult; the private setter leaves it
     * read-only for code outside this class.
     */
    internal var assignmentFilter: AssignmentFilter = AssignmentFilter()
        private set
    /**
     * Set before the super calls in onPause and onResume, so the base class already sees the new
     * value while it runs its own handling.
     */
    override var shouldCheckReachability = true

    private val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }

    /**
     * Registered only for flexible updates. A finished download asks the user to restart, and a
     * finished install unregisters the listener itself; the self-reference works because the
     * lambda runs only after the lazy value exists.
     */
    private val appUpdatedListener: InstallStateUpdatedListener by lazy {
        InstallStateUpdatedListener { installState: InstallState ->
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                info("Update download complete", TAG)
                popupSnackbarForCompleteUpdate()
            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                appUpdateManager.unregisterListener(appUpdatedListener)
            } else {
                info("InstallStateUpdatedListener: state: ${installState.installStatus()}", TAG)
            }
        }
    }

    companion object {
        val TAG: String by lazy {
            "MainActivity"
        }
    }

    /**
     * Called from every onResume. It shows the restart prompt again if a flexible download
     * finished while the screen was away, and resumes an immediate update the app had already
     * started; 1337 is the request code that onActivityResult checks.
     */
    private fun checkAppUpdated() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo? ->
            if (appUpdateInfo?.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate()
            }

            try {
                if (appUpdateInfo != null && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        1337
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
                warn("Error: ${e.message}", TAG)
            }
        }
    }

    /**
     * Starts an update only when Play reports one available, preferring FLEXIBLE when both types
     * are allowed. Only the flexible path needs the install listener, since an immediate update
     * runs in Play's own full-screen flow.
     */
    private fun checkForAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo? ->
            if (appUpdateInfo != null && appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    val updateType = when {
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> AppUpdateType.FLEXIBLE
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> AppUpdateType.IMMEDIATE
                        else -> null
                    }

                    updateType?.let {
                        if (it == AppUpdateType.FLEXIBLE)
                            appUpdateManager.registerListener(appUpdatedListener)

                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            it,
                            this,
                            1337
                        )
                    }
                } catch (e: IntentSender.SendIntentException) {
                    warn("Error: ${e.message}", TAG)
                }
            }
        }
    }

    /**
     * Requested all at once: if any one is missing, the whole array is requested again.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.POST_NOTIFICATIONS,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    private fun checkPermissions() {
        if (!hasPermissions(permissions))
            // Every permission in the array shares the SELECT_NOTIFICATIONS_PERMISSION request
            // code.
            ActivityCompat.requestPermissions(
                this,
                permissions,
                RequestCodes.SELECT_NOTIFICATIONS_PERMISSION.code
            )
    }

    private fun logout() {
        // Holder for the dialog so the runOnUiThread lambda below can reach the instance created
        // here.
        val dialog = Ref.ObjectRef<AlertDialog>()

        val alertDialog = AlertDialog.Builder(this, R.style.AppTheme_LogoutDialog)
        alertDialog.setTitle(R.string.dialog_title_logout)
        alertDialog.setMessage(R.string.dialog_content_logout)
        // Confirming dismisses the dialog, records the disconnection event, then asks the view
        // model to log out.
        alertDialog.setPositiveButton(R.string.log_out) { di: DialogInterface, i: Int ->
            di.dismiss()
            trackingService.logEvent(TrackingService.EVENT_DECONNEXION)
            mViewModel.logout()
        }
        alertDialog.setNegativeButton(android.R.string.cancel) { di: DialogInterface, i: Int ->
            di.dismiss()
        }
        dialog.element = alertDialog.create()

        @Suppress("UsePropertyAccessSyntax")
        runOnUiThread {
            try {
                dialog.element.show()
            } catch (e: Exception) {
                warn("Error: ${e.message}", TAG)
            }
        }
    }

    fun popupSnackbarForCompleteUpdate() {
        // Indefinite length keeps the prompt up until the user acts; the action calls
        // completeUpdate, which installs the downloaded update and restarts the app. The !! throws
        // if the layout has no drawer_layout view.
        val snackbar: Snackbar = Snackbar.make(
            findViewById<View>(R.id.drawer_layout)!!,
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction("RESTART") { v: View? -> appUpdateManager.completeUpdate() }
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        snackbar.show()
    }

    private fun showPasswordExpirationDialog() {
        appNavigator.goToChangePassword(
            this,
            expired = true
        )
    }

    private fun showVehicleSelectionDialog() {
        // Both !! throw a NullPointerException if no user is loaded or the user has no first name.
        val userName = mViewModel.user.value!!.firstName!!
        VehicleDeclarationProposalFragment.show(
            supportFragmentManager,
            userName,
            appNavigator,
            mPreferencesManager
        )
    }

    private fun switchToAccountFragment() {
        // replace without addToBackStack, so Back does not return to the previously shown tab
        // content.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, AccountFragment())
            .commit()
    }

    private fun switchToAssignmentsListFragment() {
        // Tagged so the list fragment can be looked up again with findFragmentByTag.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, AssignmentsListFragment(), AssignmentsListFragment.TAG)
            .commit()
    }

    private fun switchToDataBaseFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, DatabasesFragment())
            .commit()
    }

    private fun updatePanelHeader() {
        // Loads the avatar only when the user has a non-blank URL and the header binding exists.
        mViewModel.user.value?.avatarUrl?.also {
            if (it.isNotBlank()) {
                mHeaderBinding?.userPicture?.also { img ->
                    Glide.with(this)
                        .load(it)
                        .into(img)
                }
            }
        }
    }

    /**
     * A LiveData that has no value yet counts as unreachable.
     */
    private fun isHostReachable() = syncService.hostReachable.value ?: false

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    fun hasPermissions(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Back first closes an open drawer; otherwise it pops the fragment back stack, which does
     * nothing when the stack is empty.
     */
    override fun handleBackRequest(item: MenuItem?) {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }

        if (supportFragmentManager.fragments.firstOrNull() != null)
            supportFragmentManager.popBackStack()
    }

    override fun loadData() {
        // Nothing is loaded while offline, not even the base class data, because super.loadData
        // comes after this check.
        if (!isHostReachable()) {
            warn("Server not reachable. Data loading postponed", TAG)
            return
        }

        super.loadData()

        // The four requests below are independent; their callbacks may arrive in any order.
        mViewModel.fetchUserData(
            callback = {
                verbose("User's data fetched", TAG)
            },
            errorCallback = { error, message ->
                warn("Error: $error, message: $message", TAG)
            }
        )

        // Keeps the selected agency valid. For example, with agencies A (operator false) and B
        // (operator true) and A selected, the operator ids are [B], so B gets selected. With no
        // operator agency, first() throws NoSuchElementException and the catch falls back to the
        // first agency of any kind, or selects nothing when the list is empty.
        mViewModel.fetchAgencies(callback = {
            try {
                val currentAgencyId = mViewModel.selectedAgencyId
                val agencyIds = mViewModel.agencies.filter { agency -> agency.operator }
                    .map { agency -> agency.id }

                if (!agencyIds.contains(currentAgencyId))
                    mViewModel.selectAgency(mViewModel.agencies.filter { agency -> agency.operator }
                        .first())
            } catch (e: Exception) {
                warn("Error: ${e.message}", TAG)
                mViewModel.agencies.firstOrNull()?.let { agency -> mViewModel.selectAgency(agency) }
            }
        })

        // The check time is stored only on a SUCCESS response, and the change-password screen
        // opens only when expired is exactly true, so a null flag does nothing.
        mViewModel.checkPasswordExpiration(
            callback = { res, expiration ->
                info(
                    "res: $res, expired: ${expiration.expired}, " +
                            "expire at: ${
                                expiration.expiredAt?.let { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(it) }
                            }",
                    TAG
                )
                if (res == APIResponse.SUCCESS.code) {
                    mPreferencesManager.preferences?.edit {
                        putLong(
                            "last_expiration_check",
                            Date().time
                        )
                    }
                    if (expiration.expired == true)
                        showPasswordExpirationDialog()
                }
            },
            errorCallback = { error, message ->
                warn("Error: $error, message: $message", TAG)
            }
        )

        mViewModel.fetchPlants()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1337 is the request code used by both update flow starts.
        if (requestCode == 1337 && resultCode != Activity.RESULT_OK)
            warn("App update failed", TAG)

        // The filter comes back under the "assignment_ref" extra. API 33+ uses the typed
        // getSerializableExtra, older versions use a safe cast, and a missing or wrong-typed extra
        // leaves the current filter unchanged.
        if (requestCode == RequestCodes.SET_FILTER.code && resultCode == Activity.RESULT_OK) {
            info("Update assignment filter", TAG)
            data?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getSerializableExtra("assignment_ref", AssignmentFilter::class.java)
                else
                    it.getSerializableExtra("assignment_ref") as? AssignmentFilter
            }?.also {
                assignmentFilter = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before content is added, hence this
        // runs before super.onCreate; a null exit transition removes the exit animation.
        if (mPreferencesManager.configUseMainTab.value == true) {
            window?.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window?.exitTransition = null
        }
        // Set before super.onCreate so the theme applies to the views it inflates.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(MainActivityViewModel::class.java)
        checkPermissions()

        checkForAppUpdate()
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerOpened(drawerView: View) {
        // Each opening of the drawer refreshes the data.
        loadData()
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Only logout and vehicle selection are handled. Any item still closes the drawer and
        // returns true, which marks it as selected.
        when (item.itemId) {
            R.id.nav_logout -> logout()
            R.id.nav_vehicle_selection -> appNavigator.goToVehicleSelection(this)
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    @Suppress("DEPRECATION")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Handles a notification intent carrying an AssignmentNotification. The assignment is
        // fetched by id, and its callback then looks it up in the loaded list by the same id and
        // opens it; if it is not in that list, nothing opens.
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializableExtra("assignment_ref", AssignmentNotification::class.java)
            else
                it.getSerializableExtra("assignment_ref") as? AssignmentNotification
        }?.also { notification ->
            notification.assignment.also {
                mViewModel.getAssignment(it.id, true, callback = { _, _ ->
                    mViewModel.assignments.value?.firstOrNull { assignment -> assignment.id == it.id }?.also { assignment ->
                        appNavigator.goToAssignment(this, assignment)
                    }
                })
            }
        }
    }

    override fun onPause() {
        shouldCheckReachability = false
        super.onPause()
    }

    override fun onResume() {
        shouldCheckReachability = true
        super.onResume()

        try {
            // The radio player is shown only while the application's player service reports
            // playing; a null service or an exception leaves it unchanged or just logs the error.
            binding.radioPlayer.visibility =
                if ((application as? MJFleetApplication)?.playerService?.isPlaying == true) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            warn("Error: ${e.message}", TAG)
        }

        checkAppUpdated()
    }

    override fun onStart() {
        super.onStart()
        // Zero resource ids turn off the enter animation for this activity.
        overridePendingTransition(0, 0);
    }

    override fun removeObservers() {
        // Detaches this activity from these LiveData sources before the base class removes its own
        // observers.
        syncService.shouldGoToLogin.removeObservers(this)
        mViewModel.loginState.removeObservers(this)
        mViewModel.user.removeObservers(this)
        mViewModel.vehicleStatuses.removeObservers(this)

        super.removeObservers()
    }

    override fun setupBinding() {
        super.setupBinding()

        // Header view 0 is bound to the shared view model so its layout bindings can read user
        // data.
        mHeaderBinding = NavHeaderMainBinding.bind(binding.navView.getHeaderView(0)).also {
            it.viewModel = mViewModel
        }
    }

    override fun setupObservers() {
        super.setupObservers()

        // Sync starts here, before any observer is attached.
        syncService.syncEverything()

        // The flag is reset to false before logging out so the same value does not trigger another
        // logout; postValue applies the reset asynchronously.
        syncService.shouldGoToLogin.observe(this, { hasExpired ->
            if (hasExpired == true) {
                syncService.shouldGoToLogin.postValue(false)
                mViewModel.logout(false)
            }
        })

        // Both a new vehicle declaration status and a user change re-evaluate whether the vehicle
        // declaration dialog must open.
        syncService.vehicleDeclarationStatus.observe(this, {
            if (syncService.mustShowVehicleDeclaration(assignmentsForCurrentDate))
                showVehicleSelectionDialog()
        })

        syncService.mViewModel.user.observe(this, {
            if (syncService.mustShowVehicleDeclaration(assignmentsForCurrentDate))
                showVehicleSelectionDialog()
        })

        mViewModel.loginState.observe(this, {
            info("Login status changed: ${it.name}", TAG)
        })

        mViewModel.user.observe(this, {
            info("User updated: $it", TAG)
            updatePanelHeader()
        })

        // Drawer wiring: menu items go to onNavigationItemSelected, a tap on the header opens the
        // account screen, and opening the drawer triggers loadData through onDrawerOpened.
        if (mPreferencesManager.configUseSidePanel.value == true) {
            binding.navView.setNavigationItemSelectedListener(this)

            binding.navView.getHeaderView(0)?.setOnClickListener {
                switchToAccountFragment()
            }

            mToggle?.also {
                binding.drawerLayout.addDrawerListener(it)
                it.syncState()
            }

            binding.drawerLayout.addDrawerListener(this)
        }

        if (mPreferencesManager.configUseMainTab.value == true) {
            binding.mainTabContainer.mainTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The position is saved before switching content, so setupView can reselect it
                    // after recreation; a null tab counts as position 0.
                    viewModel.tabPosition = tab?.position ?: 0
                    // Positions 0 to 4 map to assignments, databases, radio list, messenger and
                    // account; any other position changes nothing.
                    when (tab?.position) {
                        0 -> switchToAssignmentsListFragment()
                        1 -> switchToDataBaseFragment()
                        2 -> switchToRadioList()
                        3 -> switchToMessenger()
                        4 -> switchToAccountFragment()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    override fun setupView() {
        log("User: ${mViewModel.user.value}", TAG)
        log("Token: ${mViewModel.token.value}", TAG)

        // Without an access token the rest of the setup is skipped, including the base class
        // setupView and background sync registration.
        if (mViewModel.user.value?.token?.accessToken == null) {
            appNavigator.goToLogin()
            return
        }

        if (mPreferencesManager.configUseSidePanel.value == true) {
            mToggle = ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            ).apply {
                isDrawerIndicatorEnabled = true
            }
        } else
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)


        if (mPreferencesManager.configUseMainTab.value == true) {
            // Reselects the tab saved in viewModel; getTabAt returns null for an index outside the
            // tab range.
            binding.mainTabContainer.mainTabLayout.selectTab(
                binding.mainTabContainer.mainTabLayout.getTabAt(
                    viewModel.tabPosition
                )
            )
        }

        // Hides the tab bar entirely when the main-tab preference is off or has no value.
        binding.mainTabContainer.root.visibility = if (mPreferencesManager.configUseMainTab.value == true) View.VISIBLE else View.GONE

        super.setupView()
        updatePanelHeader()

        // Registers background sync each time setupView gets past the token check; the cast throws
        // if the application is not MJFleetApplication.
        MyWorkManager().registerBackgroundSync(application as MJFleetApplication)
    }

    fun showBottomNav() {
        // Only makes the bottom layout visible; nothing in this class hides it again.
        binding.bottomLayout.visibility = View.VISIBLE
    }

    internal fun switchToMessenger() {
        // Same replace-without-back-stack behaviour as the other content switches, and reachable
        // from outside this class.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, MessengerFragment())
            .commit()
    }

    internal fun switchToRadioList() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, RadioListFragment())
            .commit()
    }
}
