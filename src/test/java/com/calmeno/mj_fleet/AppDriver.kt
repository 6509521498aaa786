package com.calmeno.mj_fleet

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import stubserver.BackendServer
import java.nio.file.Paths

/**
 * Drives the app under Robolectric as its users do, against the backend stand-in: the server's URI reaches the
 * app through its own setting (the api_server_uri extra that BaseActivity stores).
 */
class AppDriver(serverUri: String? = null) {
    val server: BackendServer? =
        if (serverUri == null) BackendServer.start(0, Paths.get("../stubs/server/data.json")) else null
    val uri: String = serverUri ?: "http://127.0.0.1:${server!!.port()}"
    val app: MJFleetApplication get() = RuntimeEnvironment.getApplication() as MJFleetApplication
    private val launched = mutableListOf<ActivityController<out Activity>>()

    init {
        // -Dapp.log: the app's log lines go to standard output.
        if (System.getProperty("app.log") != null) ShadowLog.stream = System.out
    }

    fun stop() {
        server?.stop()
    }

    /** Runs what the main looper holds, while background work (network, database) goes on, until [done]. */
    fun waitUntil(what: String, timeoutMs: Long = 40000, seen: () -> Any? = { null }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what; seen: ${seen()}")
            Thread.sleep(25)
        }
    }

    /** The activity that the app asked to start last, created and resumed. */
    fun <T : Activity> launchNext(): T {
        var next: Intent? = null
        // Intents the system handles (a permission request) are passed over.
        waitUntil("an activity to start") { shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { next = it } != null }
        return launch(next!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T {
        // A new task that clears the old one ends the activities launched so far, as on a device.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) launched.onEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }.clear()
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().also { launched += it }.get()
    }

    /** The app's start: its launcher activity, with the stand-in's URI. */
    fun start(): MainActivity {
        val main = launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("api_server_uri", uri))
        // The app probes its server every 5 s and loads the main screen's data only once a probe found it; the
        // first probe at the app's start is of the default address, before the setting above.
        val probes = mutableListOf<Boolean>()
        app.syncService.hostReachable.observeForever { probes += it }
        probes.clear()
        waitUntil("the server to be reachable", seen = { probes }) { probes.lastOrNull() == true }
        return main
    }

    /** The user lets the app use the phone's location. */
    fun allowLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The phone's GPS finds it at this position (Robolectric's platform LocationManager). */
    fun gps(latitude: Double, longitude: Double) =
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
        })

    /** Types the account into the login screen and taps the button. */
    fun logIn(login: LoginActivity, email: String, password: String) {
        login.binding.fieldUsername.setText(email)
        login.binding.fieldPassword.setText(password)
        waitUntil("the login button to be enabled") { login.binding.loginButton.isEnabled }
        login.binding.loginButton.performClick()
    }

    /** The activity that the app asked to start last, if any (intents the system handles are passed over). */
    fun nextAppActivity(): Intent? {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return null
            if (next.component != null) return next
        }
    }

    /** Every shown text of the activity's window, in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        const val EMAIL = "operateur@example.com"
        const val PASSWORD = "Operateur-2024"
    }
}
