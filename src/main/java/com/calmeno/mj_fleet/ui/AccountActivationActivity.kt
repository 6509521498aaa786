/*
 * Lets the user enter an email address or phone number to activate an account, or to request a
 * password-recovery code when the "recover" extra is true. Each edit of the username field
 * classifies the text and writes it into the view model's user. Changes to that user re-enable or
 * disable the button through validateUserId. A click calls resetPassword; on success it stores the
 * user data and opens account verification with the same recover flag, and on failure it shows an
 * error toast.
 */
package com.calmeno.mj_fleet.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Toast
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityAccountActivationBinding
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.utils.getCountryISOCode
import com.calmeno.mj_fleet.utils.isPhoneNumber
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.phoneNumber
import com.calmeno.mj_fleet.utils.warn
import io.github.muddz.styleabletoast.StyleableToast

class AccountActivationActivity : BaseActivity<ActivityAccountActivationBinding>(R.layout.activity_account_activation) {
    /**
     * Resolved once and shared by phone detection and phone parsing, so both use the same country.
     */
    private val countryISOCode by lazy { getCountryISOCode() }
    /**
     * An absent extra reads as false, which selects the activation flow.
     */
    private val recover by lazy { intent.getBooleanExtra("recover", false) }

    companion object {
        val TAG by lazy { AccountActivationActivity::class.java.simpleName }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trackingService.logScreen(this, "Account activation")
    }

    override fun loadData() {
        super.loadData()

        // A failure is only logged as a warning; nothing is shown to the user.
        mViewModel.getAppToken { errorHttp ->
            "Can't get application token: $errorHttp".warn(TAG)
        }
    }

    override fun setupView() {
        super.setupView()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The recover flag picks the tracked screen, the title and, for recovery only, the button
        // label.
        if (recover) {
            trackingService.logScreen(TrackingService.SCREEN_LOGIN_MDP_OUBLI_MOBILE)
            supportActionBar?.title = getString(R.string.title_password_recovery)
            binding.activationButton.setText(R.string.button_request_recovery_code)
        } else {
            trackingService.logScreen(TrackingService.SCREEN_ACTIVATION_IDENTIFIANT)
            supportActionBar?.title = getString(R.string.title_account_activation)
        }
    }

    override fun handleBackRequest(itemSelected: MenuItem?) {
        finish()
    }

    override fun setupObservers() {
        super.setupObservers()

        with(binding.fieldUsername) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val text = s.toString()
                    if (Regex("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+").matches(text)) {
                        // Copying keeps the other user fields, and a new User is built when none
                        // exists yet; email and phone are made exclusive.
                        mViewModel.user.value = mViewModel.user.value?.copy(email = text, phone = null)
                            ?: User(email = text, phone = null)
                    } else if (isPhoneNumber(text, countryISOCode)) {
                        text.phoneNumber(countryISOCode)?.log(TAG)
                        // Stores the parsed result of phoneNumber, not the raw field text.
                        mViewModel.user.value = mViewModel.user.value?.copy(email = null, phone = text.phoneNumber(countryISOCode))
                            ?: User(email = null, phone = text.phoneNumber(countryISOCode))
                    } else {
                        // Unrecognised text resets the user to an empty User, posted
                        // asynchronously unlike the direct assignments above.
                        mViewModel.user.postValue(User())
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        mViewModel.user.observe(this) {
            runOnUiThread {
                // The enabled state is recomputed from the field text, not from the user value
                // that triggered the change.
                binding.activationButton.isEnabled = validateUserId()
            }
        }

        binding.activationButton.setOnClickListener {
            // A phone number in the response overwrites the user's phone before the data is
            // stored, so the stored user includes it.
            mViewModel.resetPassword({ _, password ->
                password?.phone?.let { phone ->
                    mViewModel.user.value = mViewModel.user.value?.copy(phone = phone)
                        ?: User(phone = phone)
                }

                mViewModel.storeUserData()
                appNavigator.goToAccountVerification(this, recover)
            }, { error ->
                StyleableToast
                    .makeText(
                        this,
                        getString(R.string.toast_invalid_account),
                        Toast.LENGTH_LONG,
                        R.style.AppTheme_ToastStyle_Error
                    )
                    .show()
            })
        }
    }

    /**
     * Keep this pattern identical to the one in the text watcher, or the button state can disagree
     * with the stored user.
     */
    private fun validateUserId(): Boolean = binding.fieldUsername.text.toString().let {
        Regex("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+").matches(it) ||
            isPhoneNumber(it, countryISOCode)
    }
}
