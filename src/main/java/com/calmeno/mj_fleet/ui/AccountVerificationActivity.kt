/*
 * Takes a verification code, typed by the user or filled in from an SMS caught by Play services'
 * SMS Retriever, and checks it through the shared view model's checkResetPasswordToken. The
 * "recover" extra picks the toolbar title and the tracked screen, and it is passed on to the
 * change-password screen on success. Setup runs through BaseActivity hooks: loadData fetches an
 * app token, setupView sets the toolbar, and setupObservers starts the retriever, registers the
 * receiver and wires up the field and the button. onDestroy unregisters that receiver, and Android
 * throws if a receiver was never registered, so setupObservers must have run first.
 */
package com.calmeno.mj_fleet.ui

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Toast


import com.google.android.gms.auth.api.phone.SmsRetriever
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityAccountVerificationBinding
import com.calmeno.mj_fleet.interfaces.MJSMSBroadcastReceiver
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.utils.warn

import io.github.muddz.styleabletoast.StyleableToast

class AccountVerificationActivity : BaseActivity<ActivityAccountVerificationBinding>(R.layout.activity_account_verification) {
    companion object {
        val TAG by lazy { "AccountVerificationActivity" }
    }

    /**
     * Lazy, so the intent is read only once the activity has one; it is false when the extra is
     * absent, which means activation mode.
     */
    private val recover by lazy { intent.getBooleanExtra("recover", false) }

    /**
     * Runs when an SMS code arrives: it fills the field, refreshes the button state, then submits
     * at once without waiting for a tap.
     */
    private val smsBroadcastReceiver = MJSMSBroadcastReceiver { code ->
        binding.fieldCode.setText(code)
        binding.verificationButton.isEnabled = validateCode()
        sendCode()
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**************************************************************************
     * Data loading
     **************************************************************************/
    override fun loadData() {
        super.loadData()

        // A failure only logs a warning and the screen carries on.
        mViewModel.getAppToken { warn("Can't get application token: $it", TAG) }
    }

    /**************************************************************************
     * Lifecycle management
     **************************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "AccountVerification")
    }

    override fun onDestroy() {
        unregisterReceiver(smsBroadcastReceiver)
        super.onDestroy()
    }

    /**************************************************************************
     * UI Management
     **************************************************************************/
    override fun setupView() {
        super.setupView()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_account_activation)

        if (recover) {
            trackingService.logScreen(TrackingService.SCREEN_LOGIN_MDP_OUBLI_CODE)
            supportActionBar?.title = getString(R.string.title_password_recovery)
        } else {
            trackingService.logScreen(TrackingService.SCREEN_ACTIVATION_CODE)
            supportActionBar?.title = getString(R.string.title_account_activation)
        }
    }

    override fun setupObservers() {
        super.setupObservers()

        //
        // SMS Retriever setup
        //
        // Start the SMS retriever and listen for retrieved codes, which fill in the field and are sent.
        val client = SmsRetriever.getClient(this)
        client.startSmsRetriever()
        // Play services sends the SMS from its own process: a system broadcast, exported to it.
        val smsFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The overload that takes an export flag exists only from API 33, hence the version check;
        // SEND_PERMISSION limits delivery to senders holding it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(smsBroadcastReceiver, smsFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED)
        else registerReceiver(smsBroadcastReceiver, smsFilter, SmsRetriever.SEND_PERMISSION, null)

        //
        // Set up listeners (enable the verification button only when a code is entered)
        //
        binding.fieldCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This runs again on every edit, so clearing the field disables the button again.
                runOnUiThread { binding.verificationButton.isEnabled = validateCode() }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.verificationButton.setOnClickListener { sendCode() }
    }

    /**************************************************************************
     * Toolbox functions
     **************************************************************************/
    internal fun validateCode(): Boolean {
        val code = binding.fieldCode.text?.toString()
        // Whitespace-only input such as "   " counts as empty; any other text passes, with no
        // length or digit check.
        return !code.isNullOrBlank()
    }

    private fun sendCode() {
        // The text is sent untrimmed, so " 1234 " goes out with its spaces.
        val code = binding.fieldCode.text.toString()

        // On success this opens change-password with the code and the recover flag. On failure
        // both error arguments are ignored and a toast is shown, and the field is left as it is
        // for another try.
        mViewModel.checkResetPasswordToken(
                code,
                { appNavigator.goToChangePassword(this, code, recover) },
                { _, _ -> StyleableToast.makeText(this, getString(R.string.toast_invalid_reset_token), Toast.LENGTH_LONG, R.style.AppTheme_ToastStyle_Error).show() }
        )
    }
}
