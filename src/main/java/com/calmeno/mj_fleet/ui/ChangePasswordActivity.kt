/*
 * Lets the user set a new password in one of four modes chosen by intent extras: change, recovery,
 * expired password, or account activation when none of them is set. The mode decides the toolbar
 * title, whether the up button shows, and which tracking screens are logged. Text watchers on both
 * fields re-run passwordsAreValid on every edit to enable or disable the submit button. The click
 * handler repeats the policy and match checks before calling updatePassword on the view model.
 * loadData posts the recovery token from the intent into the view model and requests an
 * application token.
 */
package com.calmeno.mj_fleet.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Toast
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityChangePasswordBinding
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.utils.StringFormatter
import io.github.muddz.styleabletoast.StyleableToast

/**
 * Password change/recovery/activation
 */
class ChangePasswordActivity :
    BaseActivity<ActivityChangePasswordBinding>(R.layout.activity_change_password) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this,"ChangePassword")

    }



    /**
     * Each flag is read from the intent on first access and defaults to false when the extra is
     * absent.
     */
    private val recover by lazy { intent.getBooleanExtra("recover", false) }
    private val change by lazy { intent.getBooleanExtra("change", false) }
    private val expired by lazy { intent.getBooleanExtra("expired", false) }

    /**
     * Returns true only when the password is non-empty, equals the confirmation, and passes
     * validateUserPassword; as a side effect it toggles the error states of both input layouts.
     */
    private fun passwordsAreValid(): Boolean {
        "passwordsAreValid".log(TAG)
        return binding.fieldPassword.text?.let {
            // An empty first field disables submission without touching either error display.
            if (it.isEmpty()) return@let false
            if (binding.fieldPassword.text.toString() != binding.fieldPasswordVerification.text.toString()) {
                binding.passwordVerificationInputLayout.apply {
                    error = getString(R.string.error_password_not_match)
                    isErrorEnabled = true
                }
            } else {
                binding.passwordVerificationInputLayout.apply {
                    isErrorEnabled = false
                }
            }
            if(validateUserPassword()){

                binding.passwordInputLayout.apply {
                    isErrorEnabled=false
                }
            }else{

                binding.passwordInputLayout.apply {
                    isErrorEnabled = true

                    // A single space turns on the error state without showing any message text.
                    error = " "
                }


            }
            binding.fieldPassword.text.toString() == binding.fieldPasswordVerification.text.toString() &&validateUserPassword()
        } ?: return false
    }
    /**
     * Policy: at least 12 characters, one digit, one uppercase letter, and one character from any
     * of the four ASCII punctuation ranges. For example "Abcdefghijk1!" has 13 characters, the
     * digit 1, the uppercase A and '!' from !-/, so it passes; a null text returns false.
     */
    private fun validateUserPassword(): Boolean {
        binding.fieldPassword.text?.let{


            val pw=it.toString()
            return StringFormatter.matches(("^.{12,}\$"), pw) &&
                    StringFormatter.matches(".*[0-9].*", pw) &&
                    StringFormatter.matches(".*[A-Z].*", pw) &&
                    (
                            StringFormatter.matches(".*[!-/].*", pw)
                                    || StringFormatter.matches(".*[:-@].*", pw)
                                    || StringFormatter.matches(".*[\\[-`].*", pw)
                                    || StringFormatter.matches(".*[{-~].*", pw))



        }?:return false




    }

    override fun setupObservers() {
        super.setupObservers()
        // Sets the initial button state before any typing, since the watchers fire only on
        // changes.
        binding.changePasswordButton.isEnabled = passwordsAreValid()
        binding.fieldPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) = Unit
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) = Unit

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                binding.changePasswordButton.isEnabled = passwordsAreValid()
            }
        })
        binding.fieldPasswordVerification.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) = Unit
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) = Unit

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                binding.changePasswordButton.isEnabled = passwordsAreValid()
            }
        })
        // Validates the entered passwords and submits the update
        binding.changePasswordButton.setOnClickListener {
            // A policy failure is reported here only when the first field has text; an empty field
            // falls through to the match check.
            if (!validateUserPassword() && binding.fieldPassword.text?.isNotEmpty() == true) {
                binding.fieldPasswordVerification.error =
                    getString(R.string.toast_invalid_password)
                return@setOnClickListener
            }


            if (binding.fieldPassword.text.toString() != binding.fieldPasswordVerification.text.toString()) {
                binding.fieldPasswordVerification.error =
                    getString(R.string.toast_passwords_do_not_match)
                return@setOnClickListener
            }

            // On success, only the recovery and activation modes log a confirmation screen; the
            // change and expired modes skip tracking, and every mode then navigates to the success
            // screen. On failure, a toast lists the returned error messages one per line, or shows
            // a generic invalid-password text when none are given.
            mViewModel.updatePassword(binding.fieldPassword.text.toString(), callback = {


                if (!change) {
                    if (recover)
                    trackingService.logScreen(TrackingService.SCREEN_LOGIN_MDP_OUBLI_CONFIRMATION)
                    else if(!expired){
                        trackingService.logScreen(TrackingService.SCREEN_ACTIVATION_CONFIRMATION)
                    }

                }

                appNavigator.goToPasswordUpdateSuccess()
            }) { _, errors ->
                StyleableToast.makeText(
                    this@ChangePasswordActivity,
                    errors?.errors?.joinToString(separator = "\n")
                        ?: getString(R.string.toast_invalid_password),
                    Toast.LENGTH_LONG,
                    R.style.AppTheme_ToastStyle_Error
                ).show()
            }
        }
    }

    override fun setupView() {
        super.setupView()
        // No up button is shown in expired mode.
        supportActionBar?.setDisplayHomeAsUpEnabled(!expired)
        supportActionBar?.let {
            // Branch order decides precedence when several flags are set: change wins over
            // recover, recover wins over expired, and activation applies only when all three are
            // false.
            it.title = when {
                change -> getString(R.string.title_change_password)
                recover -> {
                    trackingService.logScreen(TrackingService.SCREEN_LOGIN_MDP_OUBLI_NEW)
                   getString(R.string.title_password_recovery)

                }
                expired -> getString(R.string.dialog_title_expired_password)
                else -> {
                    trackingService.logScreen(TrackingService.SCREEN_ACTIVATION_MDP)
                   getString(R.string.title_account_activation)
                }
            }
        }
        if (expired) {
            binding.changePasswordSubtitle.setText(R.string.dialog_content_expired_password)
        }
        binding.labelVersion.text=getString(R.string.app_version,"0.0.0.21")
    }
    override fun loadData() {
        super.loadData()
        // postValue delivers the token to the main thread asynchronously; a missing extra posts
        // null.
        mViewModel.recoveryCode.postValue(intent.getStringExtra("token"))
        // A failure to obtain the token is only logged as a warning, and the screen stays usable.
        mViewModel.getAppToken { "Can't get application token: $it".warn(TAG) }
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    companion object {
        val TAG by lazy { ChangePasswordActivity::class.java.simpleName }
    }
}
