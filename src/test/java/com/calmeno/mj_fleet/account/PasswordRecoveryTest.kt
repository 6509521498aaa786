package com.calmeno.mj_fleet.account

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.AccountActivationActivity
import com.calmeno.mj_fleet.ui.AccountVerificationActivity
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.PasswordUpdateSuccessActivity
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Test
import playservices.SmsRetrieverHost
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/**
 * Lost password: the login screen's button, the account's identifier, the code the server sends by SMS (the
 * server stand-in prints the SMS; the SMS retriever hands it to the app), then a new password set with that code.
 */
class PasswordRecoveryTest : AppTest() {
    private val console = System.out
    private val printed = ByteArrayOutputStream()

    @After
    fun restoreConsole() = System.setOut(console)

    @Test
    fun lostPasswordIsResetWithTheSmsCode() {
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) = printed.write(b).also { console.write(b) }
        }, true))
        driver.start()
        val login = driver.launchNext<LoginActivity>()
        driver.press(login.binding.lostPasswordButton)

        val activation = driver.launchNext<AccountActivationActivity>()
        driver.waitUntil("the recovery screen") { activation.binding.activationButton.hasOnClickListeners() }
        activation.binding.fieldUsername.setText("expire@example.com")
        driver.press(activation.binding.activationButton)

        val verification = driver.launchNext<AccountVerificationActivity>()
        // The phone receives the SMS; Play services' stand-in hands it to the app, which fills the code in and sends it.
        val sms = Regex("SMS to [^:]*: (.*)").find(printed.toString())!!.groupValues[1]
        SmsRetrieverHost.receive(sms)
        driver.waitUntil("the code to fill the field") { verification.binding.fieldCode.text.toString() == sms.substringAfter("#") }

        driver.changePassword(R.string.title_password_recovery, "Retrouve-2025!")

        driver.launchNext<PasswordUpdateSuccessActivity>()
    }
}
