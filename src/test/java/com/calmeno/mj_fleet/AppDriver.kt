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
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calmeno.mj_fleet.ui.AssignmentsFiltersActivity
import com.calmeno.mj_fleet.ui.ChangePasswordActivity
import com.calmeno.mj_fleet.ui.ExploitationFilterActivity
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.ui.fragments.DatabasesFragment
import com.calmeno.mj_fleet.utils.RequestStates
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubserver.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.Duration

/** A job's test: the app under Robolectric on a tall phone screen, driven by [driver] against its own backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
abstract class AppTest {
    val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()
}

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

    /**
     * Runs what the main looper holds, while background work (network, database) goes on, until [done]. Robolectric's
     * clock does not move by itself: it is moved on as real time passes, so the app's delays (search debounces) run out.
     */
    fun waitUntil(what: String, timeoutMs: Long = 40000, seen: () -> Any? = { null }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.currentTimeMillis()
        while (true) {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            if (done()) return
            if (now > end) throw AssertionError("Timed out waiting for $what; seen: ${seen()}")
            Thread.sleep(25)
        }
    }

    /** The activity that the app asked to start last, created and resumed. */
    fun <T : Activity> launchNext(): T {
        var next: Intent? = null
        waitUntil("an activity to start") { nextAppActivity()?.also { next = it } != null }
        return launch(next!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T {
        // A new task that clears the old one ends the activities launched so far, as on a device.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) launched.onEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }.clear()
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().also { launched += it }.get()
    }

    /** [activity] made again from its saved state, as after the phone is turned; the new one is returned. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T = launched.first { it.get() === activity }.recreate().get() as T

    /** Opens the screen [caller] asked for, as Android does: the caller pauses meanwhile. */
    fun <T : Activity> openFrom(caller: Activity): T {
        var intent: Intent? = null
        waitUntil("${caller.javaClass.simpleName} to open a screen") { nextAppActivity()?.also { intent = it } != null }
        launched.first { it.get() === caller }.pause()
        return launch(intent!!)
    }

    /** Hands the finished screen [opened]'s result back to [caller], which resumes. */
    fun backTo(caller: Activity, opened: Activity) {
        assertTrue("${opened.javaClass.simpleName} finished", opened.isFinishing)
        shadowOf(caller).receiveResult(opened.intent, shadowOf(opened).resultCode, shadowOf(opened).resultIntent)
        launched.first { it.get() === caller }.resume()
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

    /** StartTest's path: the launcher, the login screen, this account's login, the main screen set up. */
    fun logInToMain(email: String = EMAIL, password: String = PASSWORD): MainActivity {
        start()
        val login = launchNext<LoginActivity>()
        logIn(login, email, password)
        waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
        val main = launchNext<MainActivity>()
        // MainActivity's setupObservers is the one that watches the sync service's return to login.
        waitUntil("the main screen to be set up") { app.syncService.shouldGoToLogin.hasObservers() }
        return main
    }

    /** Types the account into the login screen and taps the button. */
    fun logIn(login: LoginActivity, email: String, password: String) {
        login.binding.fieldUsername.setText(email)
        login.binding.fieldPassword.setText(password)
        press(login.binding.loginButton)
    }

    /** The password screen that the app opened, in the mode titled [title]: [password] typed twice and sent. */
    fun changePassword(title: Int, password: String) {
        val change = launchNext<ChangePasswordActivity>()
        waitUntil("the screen's mode", seen = { change.supportActionBar?.title }) { change.supportActionBar?.title == change.getString(title) }
        change.binding.fieldPassword.setText(password)
        change.binding.fieldPasswordVerification.setText(password)
        press(change.binding.changePasswordButton)
    }

    /** From [caller]'s filter button, the assignments filter set to an operating-constraint span on Mondays, 00-23. */
    fun filterOnMondays(caller: Activity) {
        caller.findViewById<View>(R.id.filter_button).performClick()
        val filters = openFrom<AssignmentsFiltersActivity>(caller)
        filters.binding.switchButton.performClick()
        val span = openFrom<ExploitationFilterActivity>(filters)
        waitUntil("the day toggles") { span.findViewById<View>(R.id.toggle_mon) != null }
        span.findViewById<View>(R.id.toggle_mon).performClick()
        span.findViewById<View>(R.id.validate_button).performClick()
        backTo(filters, span)
        filters.binding.validateButton.performClick()
        backTo(caller, filters)
    }

    /** The main screen's "Bases" tab, after the login. */
    fun openBases(): DatabasesFragment {
        val main = logInToMain()
        main.binding.mainTabContainer.mainTabLayout.getTabAt(1)!!.select()
        var bases: DatabasesFragment? = null
        waitUntil("the Bases tab") {
            (main.supportFragmentManager.findFragmentById(R.id.content) as? DatabasesFragment)?.also { bases = it }?.view != null
        }
        return bases!!
    }

    /** Shows the page at [position] of the Bases tab (0 works, 1 places, 2 customers) and returns it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> page(bases: DatabasesFragment, position: Int): T {
        bases.binding.dbTabLayout.getTabAt(position)!!.select()
        var page: Fragment? = null
        waitUntil("page $position") { bases.childFragmentManager.findFragmentByTag("f$position")?.also { page = it }?.isResumed == true }
        return page as T
    }

    /** Taps the row of [page] that shows [row]: the screen it opens shows [detail]; the user comes back to the page. */
    fun openRow(page: Fragment, row: String, detail: String) {
        tap({ page.view }, row)
        val screen = launchNext<Activity>()
        waitUntil("\"$detail\" on ${screen.javaClass.simpleName}", seen = { texts(screen) }) { detail in texts(screen) }
        screen.finish()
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

    /** The user stands on place Bellecour, where the data file's Lyon items are, with location allowed. */
    fun standOnBellecour() {
        allowLocation()
        gps(45.7578, 4.8322)
    }

    /** The activity that the app asked to start last, if any (intents the system handles are passed over). */
    fun nextAppActivity(): Intent? {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return null
            if (next.component != null) return next
        }
    }

    /** Taps [button] once its screen has set it up (listener set, enabled). */
    fun press(button: View) {
        waitUntil("$button to be ready") { button.hasOnClickListeners() && button.isEnabled }
        button.performClick()
    }

    /** Taps, as a finger does, what shows [text] under [root] (the nearest view around it that takes the tap), once it shows. */
    fun tap(root: () -> View?, text: String) {
        val shown = seek(root, "\"$text\"") { views -> views.firstOrNull { it is TextView && it.text?.toString() == text } }
        val around = generateSequence(shown) { it.parent as? View }
        (around.firstOrNull { it.hasOnClickListeners() } ?: around.first { it.isClickable }).performClick()
    }

    fun tap(activity: Activity, text: String) = tap({ activity.window.decorView }, text)

    /** Taps the first view after the one that shows [label] that listens for taps (a row without text of its own). */
    fun tapAfter(activity: Activity, label: String) = seek({ activity.window.decorView }, "a row after \"$label\"") { views ->
        views.indexOfFirst { it is TextView && it.text.toString() == label }.takeIf { it >= 0 }?.let { at -> views.drop(at + 1).firstOrNull { it.hasOnClickListeners() } }
    }.performClick()

    /** The view that [find] finds among the shown views under [root], once it shows: its lists are scrolled down meanwhile, as a user would. */
    private fun seek(root: () -> View?, what: String, find: (List<View>) -> View?): View {
        var found: View? = null
        waitUntil("$what to show", seen = { root()?.let(::texts) }) {
            val views = root()?.let(::views).orEmpty()
            found = find(views)
            found != null || false.also { views.filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, it.height / 2) } }
        }
        return found!!
    }

    /** Types [text] into the first field at or after the one that shows [label] (as its text or its hint). */
    fun type(activity: Activity, label: String, text: String) = seek({ activity.window.decorView }, "a field for \"$label\"") { views ->
        views.indexOfFirst { it is TextView && (it.text.toString() == label || it.hint?.toString() == label) }.takeIf { it >= 0 }
            ?.let { at -> views.drop(at).firstOrNull { it is EditText } }
    }.run {
        requestFocus()
        (this as EditText).setText(text)
    }

    /** The window of the dialog shown last, while it shows. */
    fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** Types [value], if any, in the field of the dialog shown last, and confirms the dialog (its positive button). */
    fun confirm(value: String? = null) {
        var button: View? = null
        waitUntil("a dialog to confirm") { dialog()?.findViewById<View>(android.R.id.button1)?.also { button = it } != null }
        if (value != null) views(dialog()!!).filterIsInstance<EditText>().first().setText(value)
        button!!.performClick()
    }

    /** Every shown view under [root], in layout order. */
    fun views(root: View): List<View> = if (root.visibility != View.VISIBLE) emptyList()
        else listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Every shown text under [root], in layout order. */
    fun texts(root: View): List<String> = views(root).mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The records of the backend stand-in's [table]. */
    fun records(table: String) = (1L..99L).mapNotNull { server!!.record(table, it) }

    /** The HTTP status the backend answers to [method] [path] with the bearer [token] (and a JSON [body]). */
    fun status(method: String, path: String, token: String, body: String? = null): Int {
        val connection = URL(uri + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.responseCode.also { connection.disconnect() }
    }

    companion object {
        const val EMAIL = "operateur@example.com"
        const val PASSWORD = "Operateur-2024"
    }
}
