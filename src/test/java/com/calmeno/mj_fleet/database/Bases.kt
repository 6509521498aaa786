package com.calmeno.mj_fleet.database

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.ui.fragments.DatabasesFragment
import com.calmeno.mj_fleet.utils.RequestStates
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.mj_fleet.positif.R
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** The path of every job here: the app's start, the login, the main screen (StartTest's path). */
internal fun AppDriver.openMain(): MainActivity {
    start()
    val login = launchNext<LoginActivity>()
    // The reachability probe started with the app, before the launch set the server: the main screen loads its data
    // (agencies...) only once the server is known reachable.
    waitUntil("the server to be reachable") { app.syncService.hostReachable.value == true }
    logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
    waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
    return launchNext()
}

/** The user stands on place Bellecour, where the data file's Lyon items are, with location allowed. */
internal fun AppDriver.standOnBellecour() {
    allowLocation()
    gps(45.7578, 4.8322)
}

/** The main screen's "Bases" tab. */
internal fun AppDriver.openBases(): DatabasesFragment {
    val main = openMain()
    main.binding.mainTabContainer.mainTabLayout.getTabAt(1)!!.select()
    var bases: DatabasesFragment? = null
    waitUntil("the Bases tab") {
        (main.supportFragmentManager.findFragmentById(R.id.content) as? DatabasesFragment)?.also { bases = it }?.view != null
    }
    return bases!!
}

/** Shows the page at [position] of the Bases tab (0 works, 1 places, 2 customers) and returns it. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Fragment> AppDriver.page(bases: DatabasesFragment, position: Int): T {
    bases.binding.dbTabLayout.getTabAt(position)!!.select()
    var page: Fragment? = null
    waitUntil("page $position") { bases.childFragmentManager.findFragmentByTag("f$position")?.also { page = it }?.isResumed == true }
    return page as T
}

/** Waits until [root] shows [text], then clicks the nearest view that listens for clicks. */
internal fun AppDriver.click(root: View, text: String) {
    var found: View? = null
    waitUntil("\"$text\" to show", seen = { texts(root) }) { find(root, text)?.also { found = it } != null }
    var view: View = found!!
    while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
    view.performClick()
}

/** The window of the dialog shown last, once it shows [text]. */
internal fun AppDriver.dialog(text: String): View {
    var root: View? = null
    waitUntil("a dialog showing \"$text\"") {
        root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.takeIf { find(it, text) != null }
        root != null
    }
    return root!!
}

/** Types [text] into the first field at or after the one that shows [label] (as its text or its hint). */
internal fun AppDriver.type(root: View, label: String, text: String) {
    var field: EditText? = null
    waitUntil("a field for \"$label\"", seen = { texts(root) }) {
        val views = flatten(root)
        val at = views.indexOfFirst { it is TextView && (it.text.toString() == label || it.hint?.toString() == label) }
        field = views.drop(maxOf(at, 0)).filterIsInstance<EditText>().firstOrNull()?.takeIf { at >= 0 }
        field != null
    }
    field!!.requestFocus()
    field!!.setText(text)
}

/** Clicks the first view after the one that shows [label] that listens for clicks (a row without text of its own). */
internal fun AppDriver.clickAfter(root: View, label: String) {
    var row: View? = null
    waitUntil("a row after \"$label\"", seen = { texts(root) }) {
        val views = flatten(root)
        val at = views.indexOfFirst { it is TextView && it.text.toString() == label }
        row = if (at < 0) null else views.drop(at + 1).firstOrNull { it.hasOnClickListeners() }
        row != null
    }
    row!!.performClick()
}

private fun flatten(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
    else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { flatten(view.getChildAt(it)) } else emptyList()

internal fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun find(view: View, text: String): View? = when {
    view.visibility != View.VISIBLE -> null
    view is TextView -> view.takeIf { it.text?.toString() == text }
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
    else -> null
}

/** What the backend stand-in holds at [path], asked with the app's own token. */
internal fun AppDriver.server(activity: BaseActivity<*>, path: String): JsonElement {
    val connection = URL(uri + path).openConnection() as HttpURLConnection
    connection.setRequestProperty("Authorization", "Bearer " + activity.mViewModel.user.value!!.token!!.accessToken)
    return connection.inputStream.reader().use { JsonParser.parseReader(it) }
}
