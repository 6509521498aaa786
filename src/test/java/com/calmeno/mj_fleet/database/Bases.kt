package com.calmeno.mj_fleet.database

import android.view.View
import android.view.ViewGroup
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
import java.net.HttpURLConnection
import java.net.URL

/** The path of every job here: the app's start, the login, the main screen, then its "Bases" tab. */
internal fun AppDriver.openBases(): DatabasesFragment {
    start()
    val login = launchNext<LoginActivity>()
    logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
    waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
    val main = launchNext<MainActivity>()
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
