package com.calmeno.mj_fleet

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestStates
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): launches the app from its launcher under Robolectric against the backend given by
 * -Dapi.server, logs in with -Dlogin.email / -Dlogin.password, and leaves what each screen shows in
 * mjfleet/target/screens/ (its texts, and a PNG of the window). Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR-w411dp-h2600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val out = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        val driver = AppDriver(System.getProperty("api.server"))
        driver.start()
        val login = driver.launchNext<LoginActivity>()
        show(driver, login, "1-login")
        driver.logIn(login, System.getProperty("login.email", AppDriver.EMAIL), System.getProperty("login.password", AppDriver.PASSWORD))
        driver.waitUntil("the login to end") { login.mViewModel.loginState.value.let { it == RequestStates.SUCCESS || it == RequestStates.FAILED } }
        if (login.mViewModel.loginState.value == RequestStates.FAILED) {
            show(driver, login, "2-login-refused")
            return
        }
        val main = driver.launchNext<MainActivity>()
        driver.waitUntil("the assignments to load") { driver.texts(main).any { it.startsWith("INT-") } }
        show(driver, main, "2-main")
    }

    private fun show(driver: AppDriver, activity: Activity, name: String) {
        val texts = driver.texts(activity)
        File(out, "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name (${activity.javaClass.simpleName}): ${File(out, "$name.png").absolutePath}")
        texts.forEach { println("   $it") }
    }
}
