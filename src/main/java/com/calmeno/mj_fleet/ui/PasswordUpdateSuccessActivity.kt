/*
 * Shows a confirmation screen after a password change and logs it as a screen view when created.
 * Both the back action and the go-to-login button send the user to the login screen through
 * appNavigator.
 */
package com.calmeno.mj_fleet.ui

import android.os.Bundle
import android.view.MenuItem
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityPasswordUpdateSuccessBinding

class PasswordUpdateSuccessActivity : BaseActivity<ActivityPasswordUpdateSuccessBinding>(R.layout.activity_password_update_success) {

    override fun handleBackRequest(item: MenuItem?) {
        appNavigator.goToLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "Password update success")
    }

    override fun setupObservers() {
        super.setupObservers()

        binding.gotoLoginButton.setOnClickListener { appNavigator.goToLogin() }
    }
}
