/*
 * Sign-in screen that checks an identifier (an email address or a phone number) and a non-blank
 * password, copies the typed identifier into the view model's user, and starts the login. On
 * creation it asks the Play services credentials client for a saved password credential and fills
 * in both fields with it. Observers on user and password re-enable the login button, and the
 * loginState observer reacts to the outcome. After a successful login it starts sync work and
 * saves the credential, then moves to the main screen once the save finishes, or at once when
 * there is no client. Double-tapping the logo opens a dialog, and its result comes back through
 * onValueSet as the new API server URI.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Toast
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityLoginBinding
import com.calmeno.mj_fleet.interfaces.OnDoubleClickListener
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.utils.RequestStates
import com.calmeno.mj_fleet.utils.getCountryISOCode
import com.calmeno.mj_fleet.utils.isNull
import com.calmeno.mj_fleet.utils.isPhoneNumber
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.phoneNumber
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.utils.RegexMatcher

class LoginActivity : BaseActivity<ActivityLoginBinding>(R.layout.activity_login), InputDialogFragment.InputDialogListener {
    companion object {
        val TAG by lazy { LoginActivity::class.java.simpleName }
    }

    /**
     * Lazy, so the country is looked up once, on first use, and shared by validation, the text
     * watcher and the click handler.
     */
    private val countryISOCode by lazy { getCountryISOCode(this) }
    private var mCredentialsClient: CredentialsClient? = null

    /**
     * The && short-circuits, so the password is only checked once the identifier is valid.
     */
    private fun checkCredentials() = validateUserId() && validateUserPassword()

    private fun showProgress(show: Boolean) {
        // Called from click handlers and LiveData observers, so loader changes are posted to the
        // UI thread.
        runOnUiThread {
            if (show) {
                showLoader()
            } else {
                hideLoader()
            }
        }
    }

    // Accepts either an email address or a phone number
    private fun validateUserId() = with(binding.fieldUsername.text.toString().trim()) {
        RegexMatcher.matches("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", this) ||
                isPhoneNumber(this, countryISOCode)
    }

    /**
     * isNullOrBlank keeps a whitespace-only password invalid.
     */
    private fun validateUserPassword() = !binding.fieldPassword.text.isNullOrBlank()

    private fun writeContactEmail() {
        val emailAddress = getString(R.string.contact_email_address)
        // Encoded so spaces and symbols in the subject survive inside the mailto query string.
        val emailSubject = Uri.encode(getString(R.string.contact_email_subject))
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:$emailAddress?subject=$emailSubject") }
        try {
            startActivity(emailIntent)
        } catch (e: Exception) {
            e.message?.let { warn(it, TAG) }
        }
    }

    override fun handleBackRequest(item: MenuItem?) = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(TrackingService.SCREEN_LOGIN_SCREEN)
        // Seeds an empty User so the text watcher's copy() calls have a base to copy from.
        mViewModel.user.postValue(User())
        val builder = CredentialsOptions.Builder().forceEnableSaveDialog().build()
        mCredentialsClient = Credentials.getClient(this, builder)
        val credentialRequest = CredentialRequest.Builder().setPasswordLoginSupported(true).build()
        // Runs asynchronously, and fields are filled only on success with a credential present.
        // setText also fires the username watcher, which updates the view model's user.
        mCredentialsClient?.request(credentialRequest)?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result?.credential?.let { credential ->
                    log("Credentials retrieved with SmartLock", TAG)
                    binding.fieldUsername.setText(credential.id)
                    binding.fieldPassword.setText(credential.password)
                }
            }
        }
    }

    override fun onValueSet(requestId: Int, value: String) {
        // requestId is ignored, so any dialog result is stored as the API server URI.
        mPreferencesManager.setApiServerUri(value)
    }

    override fun removeObservers() {
        mViewModel.user.removeObservers(this)
        mViewModel.password.removeObservers(this)
        mViewModel.loginState.removeObservers(this)
        super.removeObservers()
    }

    override fun setupObservers() {
        super.setupObservers()
        binding.fieldUsername.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Email is tested first, so text matching both rules counts as email. Each branch
                // clears the other field, the phone is normalised with phoneNumber, and unmatched
                // text resets the user to an empty User.
                editable.toString().trim().let { text ->
                    when {
                        RegexMatcher.matches("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", text) ->
                            mViewModel.user.postValue(mViewModel.user.value?.copy(email = text, phone = null) ?: User(email = text))
                        isPhoneNumber(text, countryISOCode) -> {
                            mViewModel.user.postValue(mViewModel.user.value?.copy(phone = phoneNumber(text, countryISOCode), email = null)
                                    ?: User(phone = phoneNumber(text, countryISOCode)))
                        }
                        else -> mViewModel.user.postValue(User())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        mViewModel.user.observe(this) { runOnUiThread { binding.loginButton.isEnabled = checkCredentials() } }
        mViewModel.password.observe(this) { runOnUiThread { binding.loginButton.isEnabled = checkCredentials() } }
        binding.loginButton.setOnClickListener {
            showProgress(true)
            if (checkCredentials()) {
                // If the view model holds no user, one is built from the raw field, as phone when
                // it parses as a number and as email otherwise.
                if (isNull(mViewModel.user.value)) {
                    val username = binding.fieldUsername.text.toString()
                    if (isPhoneNumber(username, countryISOCode)) {
                        mViewModel.user.value = User(phone = phoneNumber(username, countryISOCode))
                    } else {
                        mViewModel.user.value = User(email = username)
                    }
                }
                mViewModel.login()
            } else {
                // Invalid input hides the loader again at once, so no request is sent.
                showProgress(false)
            }
        }
        binding.lostPasswordButton.setOnClickListener { appNavigator.goToAccountActivation(this, true) }
        binding.accountActivationButton.setOnClickListener { appNavigator.goToAccountActivation(this) }
        binding.contactButton
                .setOnClickListener { writeContactEmail() }
        mViewModel.loginState.observe(this) {
            when (it) {
                RequestStates.SUCCESS -> {
                    runOnUiThread { Toast.makeText(this, R.string.toast_login_success, Toast.LENGTH_SHORT).show() }
                    // Nothing happens, not even navigation, unless a user is present. The
                    // credential id is the email, then the phone, then the literal "unknown".
                    mViewModel.user.value?.let {
                        syncService.loadPreferences()
                        syncService.startLocationUpdate()
                        val user = it
                        val credential = Credential.Builder(user.email ?: user.phone ?: "unknown").setPassword(mViewModel.password.value)
                                .build()
                        if (mCredentialsClient != null) {
                            mCredentialsClient?.save(credential)?.addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    log("Credential stored", "LoginActivity")
                                }
                                // Inside the completion listener, so navigation waits for the save
                                // to finish, whether it succeeded or failed.
                                mViewModel.goToMain()
                            }
                        } else {
                            mViewModel.goToMain()
                        }
                    }
                }
                // A cancelled login only hides the loader and shows no toast.
                RequestStates.CANCELED -> showProgress(false)
                RequestStates.FAILED -> {
                    showProgress(false)
                    runOnUiThread { Toast.makeText(this, R.string.toast_login_error, Toast.LENGTH_SHORT).show() }
                }
                else -> Unit
            }
        }
        // Two taps within a 500 ms window count as a double click.
        binding.loginLogo.setOnClickListener(object : OnDoubleClickListener(500) {
            override fun onDoubleClick() {
                log("onDoubleClick", TAG)
                // The dialog is prefilled with the current API server URI.
                InputDialogFragment("Changer l'URL de l'API", value = mPreferencesManager.apiServerUri.value).show(supportFragmentManager, "InputDialogFragment")
            }
        })
    }

    override fun setupView() {
        super.setupView()
        binding.labelVersion.text = getString(R.string.app_version, "0.0.0.21")
    }
}
