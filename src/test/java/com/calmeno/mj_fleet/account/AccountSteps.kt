package com.calmeno.mj_fleet.account

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestStates
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** StartTest's path: the launcher, the login screen, this account's login, the main screen set up. */
fun AppDriver.logInToMain(email: String = AppDriver.EMAIL, password: String = AppDriver.PASSWORD): MainActivity {
    // start() returns once a probe of the stand-in found it, so the main screen loads its data.
    start()
    val login = launchNext<LoginActivity>()
    logIn(login, email, password)
    waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
    val main = launchNext<MainActivity>()
    // MainActivity's setupObservers is the one that watches the sync service's return to login.
    waitUntil("the main screen to be set up") { app.syncService.shouldGoToLogin.hasObservers() }
    return main
}

/** Taps [button] once its screen has set it up (listener set, enabled). */
fun AppDriver.press(button: View) {
    waitUntil("$button to be ready") { button.hasOnClickListeners() && button.isEnabled }
    button.performClick()
}

/** The first shown view of [type] under [root] that passes [test], depth first. */
fun <T : View> find(root: View, type: Class<T>, test: (T) -> Boolean = { true }): T? {
    if (!root.isShown) return null
    if (type.isInstance(root) && test(type.cast(root)!!)) return type.cast(root)
    if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type, test)?.let { return it }
    return null
}

/** Taps, as a finger does, the nearest clickable view around the shown text [text] under [root]. */
fun AppDriver.tap(root: () -> View, text: String) {
    var target: View? = null
    waitUntil("\"$text\" to show") { target = find(root(), TextView::class.java) { it.text?.toString() == text }; target != null }
    while (target != null && !target!!.isClickable) target = target!!.parent as? View
    target!!.performClick()
}

/** Confirms the dialog shown last (its positive button). */
fun confirmLatestDialog() {
    when (val dialog = ShadowDialog.getLatestDialog()) {
        is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        else -> throw AssertionError("No alert dialog shown: $dialog")
    }
}

/** The HTTP status the backend answers to [method] [path] with the bearer [token] (and a JSON [body]). */
fun AppDriver.status(method: String, path: String, token: String, body: String? = null): Int {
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
