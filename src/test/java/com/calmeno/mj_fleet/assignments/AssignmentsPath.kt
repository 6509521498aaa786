package com.calmeno.mj_fleet.assignments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestStates
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * StartTest's path: the launcher, the login, the main screen listing today's assignments. As a person typing the
 * account, the login waits for the app to have found the server (it probes it every 5 s): the main screen loads the
 * user's agencies only when the server is reachable.
 */
fun AppDriver.mainScreen(): MainActivity {
    start()
    val login = launchNext<LoginActivity>()
    // Reachable through a whole probe period, so a probe made with the server's address has answered.
    var since = System.currentTimeMillis()
    waitUntil("the app to find the server") {
        if (app.syncService.hostReachable.value != true) since = System.currentTimeMillis()
        System.currentTimeMillis() - since > 6000
    }
    logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
    waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
    val main = launchNext<MainActivity>()
    waitUntil("today's assignments", seen = { texts(main) }) { "INT-1" in texts(main) }
    waitUntil("the user's agencies") { main.mViewModel.agencies.isNotEmpty() }
    while (nextAppActivity() != null) Unit
    return main
}

/** The first shown view of [root] whose text is [text]. */
fun find(root: View, text: String): View? = when {
    root.visibility != View.VISIBLE -> null
    root is TextView && root.text?.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
    else -> null
}

/** Waits for [text] to show in [root], scrolling its lists down as a user would. */
fun AppDriver.reveal(root: () -> View, text: String): View {
    waitUntil("\"$text\" to show", seen = { shown(root()) }) {
        find(root(), text) != null || false.also { lists(root()).forEach { it.scrollBy(0, it.height / 2) } }
    }
    return find(root(), text)!!
}

private fun lists(view: View): List<RecyclerView> = when (view) {
    is RecyclerView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps what shows [text] (the view, or the row or button holding it), once the screen shows it. */
fun AppDriver.tap(root: () -> View, text: String) {
    var view: View? = reveal(root, text)
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    view!!.performClick()
    waitUntil("the tap to be handled") { true }
}

/** Taps the list row that follows the one showing [header] (a value without a label of its own). */
fun AppDriver.tapRowAfter(activity: Activity, header: String) {
    var row = reveal({ activity.window.decorView }, header)
    while (row.parent !is RecyclerView) row = row.parent as View
    val list = row.parent as RecyclerView
    list.getChildAt(list.indexOfChild(row) + 1).performClick()
    waitUntil("the tap to be handled") { true }
}

fun AppDriver.tap(activity: Activity, text: String) = tap({ activity.window.decorView }, text)

/** Every shown text of [view]. */
fun shown(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
    else -> emptyList()
}

/** The window of the dialog shown last. */
fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

/** Types [value] in the input dialog shown last and confirms it. */
fun AppDriver.enter(value: String) {
    (first(dialog()) { it is EditText } as EditText).setText(value)
    dialog().findViewById<View>(android.R.id.button1).performClick()
    waitUntil("the value to be handled") { true }
}

private fun first(view: View, test: (View) -> Boolean): View? = if (test(view)) view else
    (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { first(g.getChildAt(it), test) } }

/** A screen opened by another one, with the intent that opened it. */
class Opened<T : Activity>(val intent: Intent, val activity: T)

/** Opens the screen [caller] asked for, as Android does: the caller pauses meanwhile. */
fun <T : Activity> AppDriver.openFrom(caller: Activity): Opened<T> {
    var intent: Intent? = null
    waitUntil("${caller.javaClass.simpleName} to open a screen") { nextAppActivity()?.also { intent = it } != null }
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller)
    return Opened(intent!!, launch(intent!!))
}

/** Hands the finished screen's result back to [caller], which resumes. */
fun AppDriver.backTo(caller: Activity, opened: Opened<*>) {
    assertTrue("${opened.activity.javaClass.simpleName} finished", opened.activity.isFinishing)
    val result = shadowOf(opened.activity)
    shadowOf(caller).receiveResult(opened.intent, result.resultCode, result.resultIntent)
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller)
    waitUntil("${caller.javaClass.simpleName} to resume") { true }
}
