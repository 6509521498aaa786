/*
 * Manages the signed-in user's session and account data against a REST API through Retrofit
 * callbacks. It is a mixin interface whose default methods act on LiveData state that the
 * implementer supplies. Login posts credentials for an OAuth token and stores it both in token and
 * on the current user. It then refreshes the user through fetchUserData and admits only users with
 * an operator ability. Most account calls read the token off user, enqueue a request and parse any
 * error body into ErrorMessages; those returning a User replace user with it, copy the old token
 * over and mirror it into UserHolder. The reset flow stores the confirmed code in recoveryCode so
 * that updatePassword can send it, and logout ends in clearData, which wipes state and returns to
 * login.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.interfaces.AppNavigator
import com.calmeno.mj_fleet.interfaces.PreferencesManager
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.GrantType
import com.calmeno.mj_fleet.model.entities.AuthParams
import com.calmeno.mj_fleet.model.entities.CheckTokenPasswordParams
import com.calmeno.mj_fleet.model.entities.OAuthToken
import com.calmeno.mj_fleet.model.entities.Password
import com.calmeno.mj_fleet.model.entities.PasswordCreateParams
import com.calmeno.mj_fleet.model.entities.PasswordExpiration
import com.calmeno.mj_fleet.model.entities.PasswordUpdateParams
import com.calmeno.mj_fleet.model.entities.RevokeUserAuthParams
import com.calmeno.mj_fleet.model.entities.Token
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.model.entities.UserHolder
import com.calmeno.mj_fleet.model.entities.UserLocationUpdateParams
import com.calmeno.mj_fleet.model.entities.UserUpdateParams
import com.calmeno.mj_fleet.utils.APIResponse
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.RequestStates
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.error
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.warn
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Implementers supply the LiveData holders, navigator, preferences and the abstract hooks.
 * apiInterface, scope, dataRepository, reportError, handleApiResponseCode and fetchAuthorizations
 * must come from the two inherited interfaces, since default methods here can reach nothing else.
 */
interface UserModule : AuthorizationsModule, APIHandler {

    /**
     * Current user. Its token field is what most requests authenticate with, so the previous token
     * is copied onto each fetched User before it replaces this value; otherwise the session would
     * be lost on refresh.
     */
    val user : MutableLiveData<User?>
    /**
     * Token from the last login. Logout revokes it, and it is the header source for
     * checkResetPasswordToken and resetPassword and the fallback header for updatePassword.
     */
    val token : MutableLiveData<Token>
    val appNavigator: AppNavigator
    /**
     * The only value this interface ever writes here is CANCELED, in clearData.
     */
    val loginState : MutableLiveData<RequestStates>
    /**
     * Read by login as the password, sent as an empty string when unset.
     */
    val password : MutableLiveData<String>
    /**
     * Holds the reset code confirmed by checkResetPasswordToken; updatePassword sends it back, so
     * that check must succeed before the update is attempted.
     */
    val recoveryCode : MutableLiveData<String>

    /**
     * When its preferences are null, storeUserData writes nothing; clearData wipes them through
     * clearPreference.
     */
    val mPreferencesManager : PreferencesManager

    companion object {
        /**
         * Log tag, the interface's simple class name, resolved once on first use.
         */
        val TAG by lazy { UserModule::class.java.simpleName }
    }

    /**
     * Called by clearData after the repository and preferences are cleared and before navigating
     * to login.
     */
    fun flushCache()

    /**
     * Asks the API about the password's validity using the current user's token. Without a user or
     * token nothing is sent and neither callback fires. Inside the block given to
     * handleApiResponseCode, a SUCCESS code with a body goes to callback with the code and
     * PasswordExpiration, and any other code goes to errorCallback with the parsed messages.
     */
    fun checkPasswordExpiration(callback: ((Int, PasswordExpiration) -> Unit)?=null, errorCallback: ((Errors, ErrorMessages?) -> Unit)?=null) {
        this.user.let {
            it.value?.let { usr ->
                usr.token?.accessToken?.let { tk ->
                    apiInterface.checkPasswordValidity(asAuthHeader(tk)).enqueue(object : Callback<PasswordExpiration>{
                        // Only HTTP exceptions are reported with their status code; any other
                        // throwable, such as a connection error, goes straight to errorCallback
                        // with no messages.
                        override fun onFailure(call: Call<PasswordExpiration>, t: Throwable) {
                            (t as? HttpException)?.let { httpe ->
                                reportError(httpe.code(), call.request(), httpe.message)
                            }
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                        }

                        override fun onResponse(
                            call: Call<PasswordExpiration>,
                            response: Response<PasswordExpiration>
                        ) {
                            // An error body can be read only once, so it is parsed here and the
                            // result is reused below. A blank body or the literal text null gives
                            // no messages, and malformed JSON is logged under the JSON tag and
                            // also yields null instead of throwing.
                            val errorMessagesResponse = response.errorBody()?.string()?.takeIf(String::isNotBlank)?.takeIf { str -> str != "null" }?.let { str ->
                                val gson = Gson()
                                try {
                                    gson.fromJson<ErrorMessages?>(str, object : TypeToken<ErrorMessages?>() {}.type)
                                } catch (ex: Throwable) {
                                    error("Error: ${ex.message}", "JSON")
                                    null
                                }
                            }
                            // The block below runs only if handleApiResponseCode calls it. The
                            // same errorCallback, the status code and the parsed messages are
                            // passed alongside it.
                            handleApiResponseCode(call.request(), {
                                if (response.code() == APIResponse.SUCCESS.code) {
                                    response.body()?.let { body ->
                                        callback?.invoke(response.code(), body)
                                    }
                                } else {
                                    errorCallback?.invoke(Errors.REQUEST_FAILURE, errorMessagesResponse)
                                }
                            }, errorCallback, response.code(), errorMessagesResponse)
                        }
                    })
                }
            }
        }
    }

    /**
     * Verifies a reset code against the current user's phone; without a user or phone nothing is
     * sent. The header comes from the token holder, or is an empty string when no token is held.
     */
    fun checkResetPasswordToken(resetToken:String, callback: ((Int) -> Unit)?=null, errorCallback: ((Errors, ErrorMessages?) -> Unit)?=null) {
        this.user.let {
            it.value?.let { usr ->
                usr.phone?.let { phone ->
                    val conf = CheckTokenPasswordParams(phone, resetToken)
                    apiInterface.confirmPassword(token.value?.accessToken?.let { tk -> asAuthHeader(tk) } ?: "", conf).enqueue(object : Callback<Void>{
                        override fun onFailure(call: Call<Void>, t: Throwable) {
                            (t as? HttpException)?.let { httpe ->
                                reportError(httpe.code(), call.request(), httpe.message)
                            }
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                        }

                        override fun onResponse(
                            call: Call<Void>,
                            response: Response<Void>
                        ) {
                            val errorMessagesResponse = response.errorBody()?.string()?.takeIf(String::isNotBlank)?.takeIf { str -> str != "null" }?.let { str ->
                                val gson = Gson()
                                try {
                                    gson.fromJson<ErrorMessages?>(str, object : TypeToken<ErrorMessages?>() {}.type)
                                } catch (ex: Throwable) {
                                    error("Error: ${ex.message}", "JSON")
                                    null
                                }
                            }
                            handleApiResponseCode(call.request(), {
                                if (response.code() == APIResponse.SUCCESS.code) {
                                    // postValue applies on a later main-thread pass, so code
                                    // running synchronously inside callback may still read the
                                    // previous recoveryCode.
                                    this@UserModule.recoveryCode.postValue(resetToken)
                                    callback?.invoke(response.code())
                                } else {
                                    errorCallback?.invoke(Errors.REQUEST_FAILURE, errorMessagesResponse)
                                }
                            }, errorCallback, response.code(), errorMessagesResponse)
                        }
                    })
                }
            }
        }
    }

    /**
     * Resets the session. The LiveData writes are synchronous, so observers see no token, a
     * CANCELED state and no user before the coroutine starts. The token is also nulled on the user
     * object itself, because UserHolder may still reference that same object.
     */
    private fun clearData() {
        this.token.value = null
        this.user.value?.token = null
        this.loginState.value = RequestStates.CANCELED
        this.user.value = null
        scope.launch {
            // Runs inside the block passed to dataRepository.clear. Preferences are wiped,
            // holdUserData copies the now-null user into UserHolder, flushCache runs, and only
            // then does the app go to the login screen.
            dataRepository.clear {
                mPreferencesManager.clearPreference()
                this@UserModule.holdUserData()
                this@UserModule.flushCache()
                appNavigator.goToLogin()
            }
        }
    }

    /**
     * Removes the avatar on the server with the user's token; without a user or token nothing is
     * sent.
     */
    fun deleteAvatar(callback: ((Int) -> Unit)?=null, errorCallback: ((Errors, ErrorMessages?) -> Unit)?=null) {
        this.user.let {
            it.value?.let { usr ->
                usr.token?.accessToken?.let { tk ->
                    apiInterface.deleteAvatar(asAuthHeader(tk)).enqueue(object : Callback<User>{
                        override fun onFailure(call: Call<User>, t: Throwable) {
                            (t as? HttpException)?.let { httpe ->
                                reportError(httpe.code(), call.request(), httpe.message)
                            }
                            // Besides the error callback, the throwable's message is logged as a
                            // warning under TAG.
                            t.message?.let { msg ->
                                warn(msg, TAG)
                            }
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                        }

                        override fun onResponse(call: Call<User>, response: Response<User>) {
                            val errorMessagesResponse = response.errorBody()?.string()?.takeIf(String::isNotBlank)?.takeIf { str -> str != "null" }?.let { str ->
                                val gson = Gson()
                                try {
                                    gson.fromJson<ErrorMessages?>(str, object : TypeToken<ErrorMessages?>() {}.type)
                                } catch (ex: Throwable) {
                                    error("Error: ${ex.message}", "JSON")
                                    null
                                }
                            }
                            handleApiResponseCode(call.request(), {
                                // The returned User replaces the current one with the old token
                                // copied on and is mirrored to UserHolder, but it is not written
                                // to preferences. A missing body reports MISSING_DATA.
                                response.body()?.let { body ->
                                    body.token = this@UserModule.user.value?.token
                                    this@UserModule.user.value = body
                                    this@UserModule.holdUserData()
                                    callback?.invoke(response.code())
                                } ?: errorCallback?.invoke(Errors.MISSING_DATA, errorMessagesResponse)
                            }, errorCallback, response.code(), errorMessagesResponse)
                        }
                    })
                }
            }
        }
    }

    /**
     * Reloads the user from the API with the token on the current user. Login depends on this: it
     * sets that token just before calling, and its operator check runs in callback after user
     * already holds the fresh data.
     */
    fun fetchUserData(callback: ((Int) -> Unit)? = null, errorCallback : ((Errors, ErrorMessages?) -> Unit)? = null) {
        this.user.let {
            it.value?.let { usr ->
                usr.token?.accessToken?.let { tk ->
                    apiInterface.getUser(asAuthHeader(tk)).enqueue(object : Callback<User>{
                        override fun onFailure(call: Call<User>, t: Throwable) {
                            (t as? HttpException)?.let { httpe ->
                                reportError(httpe.code(), call.request(), httpe.message)
                            }
                            // UserHolder is resynced with the unchanged user even when the request
                            // fails.
                            this@UserModule.holdUserData()
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                        }

                        override fun onResponse(call: Call<User>, response: Response<User>) {
                            val errorMessagesResponse = response.errorBody()?.string()?.takeIf(String::isNotBlank)?.takeIf { str -> str != "null" }?.let { str ->
                                val gson = Gson()
                                try {
                                    gson.fromJson<ErrorMessages?>(str, object : TypeToken<ErrorMessages?>() {}.type)
                                } catch (ex: Throwable) {
                                    error("Error: ${ex.message}", "JSON")
                                    null
                                }
                            }
                            handleApiResponseCode(call.request(), {
                                // The token must be copied onto body before body replaces user,
                                // because holdUserData and every later request read it from there.
                                // fetchAuthorizations gets the authorizations of the fresh body.
                                response.body()?.let { body ->
                                    info("Updated user data: $body", TAG)
                                    body.token = this@UserModule.user.value?.token
                                    this@UserModule.user.value = body
                                    this@UserModule.holdUserData()
                                    this@UserModule.storeUserData()
                                    this@UserModule.fetchAuthorizations(body.authorizations)
                                    callback?.invoke(response.code())
                                } ?: errorCallback?.invoke(Errors.MISSING_DATA, errorMessagesResponse)}, errorCallback, response.code(), errorMessagesResponse)
                        }
                    })
                }
            }
        }
    }


    /**
     * Stores the same user reference, not a copy, in the shared UserHolder so code outside the
     * LiveData sees the same object; a null user clears it.
     */
    fun holdUserData() {
        UserHolder.instance.user = this.user.value
    }

    /**
     * Logs in with the user's phone, or the email when phone is null, plus the password LiveData.
     * If no user is set, the outer let yields null and onLoginCancelled runs instead of a request.
     */
    fun login(callback: ((User?) -> Unit)?=null) {
        this.user.let { usr ->
            usr.value?.let { usr1 ->
                val loginParams = AuthParams(grantType = GrantType.PASSWORD, username = usr1.phone ?: usr1.email, password = this.password.value.orEmpty())
                apiInterface.getToken(loginParams).enqueue(object : Callback<OAuthToken> {
                    override fun onFailure(call: Call<OAuthToken>, t: Throwable) {
                        (t as? HttpException)?.let { httpe ->
                            reportError(httpe.code(), call.request().url.toString(), httpe.message, call.request().body?.toString(), null)
                        }
                        onLoginFailed()
                    }

                    override fun onResponse(call: Call<OAuthToken>, response: Response<OAuthToken>) {
                        response.body()?.let { oToken ->
                            this@UserModule.token.let {
                                // The token goes both into token and onto the current user object,
                                // which is where fetchUserData reads its header. Without the
                                // second assignment the refresh would not be sent.
                                it.value = Token(oToken, "password")
                                usr.value?.token = it.value
                                info("User token received", TAG)
                            }
                            this@UserModule.fetchUserData({
                                // Only users with an operator ability may log in
                                var isOperator = false
                                // A single ability with operator set is enough. For example,
                                // abilities with operator flags [false, true] pass, while a null
                                // or empty list leaves isOperator false and fails the login.
                                user.value?.abilities?.forEach { abl ->
                                    if(abl.operator) {
                                        isOperator = true
                                    }
                                }

                                if(!isOperator) {
                                    this@UserModule.onLoginFailed()
                                } else {
                                    // callback receives the user before onLoginSuccess runs, and
                                    // it is skipped if user has become null.
                                    this@UserModule.holdUserData()
                                    this@UserModule.storeUserData()
                                    this@UserModule.user.value?.let {
                                        callback?.invoke(it)
                                    }
                                    this@UserModule.onLoginSuccess()
                                }
                            }, { _,_ ->
                                this@UserModule.onLoginFailed()
                            })
                        } ?: this@UserModule.onLoginFailed()
                    }
                })
            }
        } ?: onLoginCancelled()
    }

    /**
     * With reqApi true, the held token is revoked first and clearData runs whether the request
     * succeeds or fails, so a network error still logs the user out locally. With false, state is
     * cleared at once.
     */
    fun logout(reqApi:Boolean=true) {
        if(reqApi) {
            this.token.value?.let {
                apiInterface.revokeToken(RevokeUserAuthParams(it.accessToken)).enqueue(object : Callback<Void>{
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        (t as? HttpException)?.let { httpe ->
                            reportError(httpe.code(), call.request(), httpe.message)
                        }
                        this@UserModule.clearData()
                    }

                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        this@UserModule.clearData()
                    }
                })
            }
        } else {
            this.clearData()
        }
    }

    /**
     * Hooks for the implementer. login calls onLoginCancelled when no user is set. It calls
     * onLoginFailed on a missing token body, a failed refresh or a missing operator ability, and
     * onLoginSuccess after the user is stored and callback has run.
     */
    fun onLoginCancelled()

    fun onLoginSuccess()

    fun onLoginFailed()

    /**
     * Requests a reset code for the user's phone, falling back to the email and then to an empty
     * string, so a request is sent even when no user is set. Status codes are mapped here directly
     * rather than through handleApiResponseCode.
     */
    fun resetPassword(callback: ((Int, Password?) -> Unit)?=null, errorCallback: ((Errors) -> Unit)?=null) {
        this.user.let { usr ->
            val passwordCreateParams = PasswordCreateParams(usr.value?.phone ?: usr.value?.email ?: "")
            apiInterface.lostPassword(this@UserModule.token.value?.accessToken?.let {tk -> asAuthHeader(tk) } ?: "", passwordCreateParams).enqueue(object : Callback<Password>{
                override fun onFailure(call: Call<Password>, t: Throwable) {
                    (t as? HttpException)?.let { httpe ->
                        reportError(httpe.code(), call.request(), httpe.message)
                    }
                    errorCallback?.invoke(Errors.REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Password>, response: Response<Password>) {
                    // UNAUTHORIZED, NOT_FOUND and INVALID map to NOT_ALLOWED, NOT_FOUND and
                    // WAITING_FOR_VALIDATION. Any other code, not only success, reaches callback,
                    // with a body that may be null.
                    when(response.code()) {
                        APIResponse.UNAUTHORIZED.code -> errorCallback?.invoke(Errors.NOT_ALLOWED)
                        APIResponse.NOT_FOUND.code -> errorCallback?.invoke(Errors.NOT_FOUND)
                        APIResponse.INVALID.code -> errorCallback?.invoke(Errors.WAITING_FOR_VALIDATION)
                        else -> callback?.invoke(response.code(), response.body())
                    }
                }
            })
        }
    }

    /**
     * Persists the user's toString text under the key user; apply commits it without waiting for
     * the write to finish.
     */
    fun storeUserData(){
        mPreferencesManager.preferences?.run {
            edit().run {
                putString("user", user.value?.toString())
                apply()
            }
        }
    }

    /**
     * Sets a new password using recoveryCode, the user's phone or an empty string, and
     * newPassword. The header uses the user's token, then the token holder, then an empty string,
     * so whichever token is present is sent.
     */
    fun updatePassword(newPassword:String, callback: ((Int) -> Unit)?=null, errorCallback : ((Errors, ErrorMessages?) -> Unit)?=null) {
        val pass = PasswordUpdateParams(this.recoveryCode.value, this.user.value?.phone ?: "", newPassword)
        apiInterface.updatePassword(this.user.value?.token?.accessToken?.let{ tk -> asAuthHeader(tk)} ?: (this@UserModule.token.value?.accessToken?.let{ tk -> asAuthHeader(tk)} ?: ""), pass).enqueue(object : Callback<Void>{
            override fun onFailure(call: Call<Void>, t: Throwable) {
                (t as? HttpException)?.let { httpe ->
                    reportError(httpe.code(), call.request(), httpe.message)
                }
                // Failures here carry the throwable's message inside an ErrorMessages so the
                // caller can show it; when the throwable has no message, nothing is added.
                val errorsList = ErrorMessages()
                t.message?.let { msg ->
                    errorsList.errors.add(msg)
                }
                errorCallback?.invoke(Errors.REQUEST_FAILURE, errorsList)
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                val errorMessagesResponse = response.errorBody()?.string()?.takeIf(String::isNotBlank)?.takeIf { str -> str != "null" }?.let { str ->
                    val gson = Gson()
                    try {
                        gson.fromJson<ErrorMessages?>(str, object : TypeToken<ErrorMessages?>() {}.type)
                    } catch (ex: Throwable) {
                        error("Error: ${ex.message}", "JSON")
                        null
                    }
                }
                handleApiResponseCode(call.request(), {
                    if (response.code() == APIResponse.SUCCESS.code) {
                        callback?.invoke(response.code())
                    } else {
                        errorCallback?.invoke(Errors.REQUEST_FAILURE, errorMessagesResponse)
                    }
                }, errorCallback, response.code(), errorMessagesResponse)
            }
        })
    }

    /**
     * Sends the current user's data as built by UserUpdateParams. Without a user it reports
     * NOT_LOGGED_IN; when the user has no token, it sends an empty header.
     */
    fun updateUser(callback: ((Int) -> Unit)?=null, errorCallback : ((Errors, ErrorMessages?) -> Unit)?=null){
        this.user.value?.let {
            apiInterface.updateRegistrationData(it.token?.accessToken?.let { tk -> asAuthHeader(tk)} ?: "", UserUpdateParams(it)).enqueue(object : Callback<User>{
                override fun onFailure(call: Call<User>, t: Throwable) {
                    (t as? HttpException)?.let { httpe ->
                        reportError(httpe.code(), call.request(), httpe.message)
                    }
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<User>, response: Response<User>) {
                    val errorMessagesResponse = response.errorBody()?.string()?.takeIf(String::isNotBlank)?.takeIf { str -> str != "null" }?.let { str ->
                        val gson = Gson()
                        try {
                            gson.fromJson<ErrorMessages?>(str, object : TypeToken<ErrorMessages?>() {}.type)
                        } catch (ex: Throwable) {
                            error("Error: ${ex.message}", "JSON")
                            null
                        }
                    }
                    handleApiResponseCode(call.request(), {
                        response.body()?.let { body ->
                            body.token = this@UserModule.user.value?.token
                            this@UserModule.user.value = body
                            this@UserModule.holdUserData()
                            callback?.invoke(response.code())
                        } ?: errorCallback?.invoke(Errors.MISSING_DATA, errorMessagesResponse)
                    }, errorCallback, response.code(), errorMessagesResponse)
                }
            })
        } ?: errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
    }

    /**
     * Sends only the location already stored on user, so the new location must be set on the user
     * object before calling. Without a user it reports NOT_LOGGED_IN.
     */
    fun updateUserLocation(callback: ((Int) -> Unit)?=null, errorCallback : ((Errors, ErrorMessages?) -> Unit)?=null){
        this.user.value?.let { usr ->
            val locationParams = UserLocationUpdateParams(usr.location)
            info("Updating user location to ${usr.location}", TAG)
            apiInterface.updateUserLocation(usr.token?.accessToken?.let { tk -> asAuthHeader(tk)} ?: "", locationParams).enqueue(object : Callback<User>{
                override fun onFailure(call: Call<User>, t: Throwable) {
                    (t as? HttpException)?.let { httpe ->
                        reportError(httpe.code(), call.request(), httpe.message)
                    }
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<User>, response: Response<User>) {
                    val errorMessagesResponse = response.errorBody()?.string()?.takeIf(String::isNotBlank)?.takeIf { str -> str != "null" }?.let { str ->
                        val gson = Gson()
                        try {
                            gson.fromJson<ErrorMessages?>(str, object : TypeToken<ErrorMessages?>() {}.type)
                        } catch (ex: Throwable) {
                            error("Error: ${ex.message}", "JSON")
                            null
                        }
                    }
                    handleApiResponseCode(call.request(), {
                        response.body()?.let { body ->
                            body.token = this@UserModule.user.value?.token
                            this@UserModule.user.value = body
                            this@UserModule.holdUserData()
                            callback?.invoke(response.code())
                        } ?: errorCallback?.invoke(Errors.MISSING_DATA, errorMessagesResponse)
                    }, errorCallback, response.code(), errorMessagesResponse)
                }
            })
        } ?: errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
    }

    /**
     * Uploads the file at filePath as the multipart part user[avatar], named after the file. A
     * missing user or token reports NOT_LOGGED_IN.
     */
    fun uploadAvatar(filePath:String, callback: ((Int) -> Unit)?=null, errorCallback: ((Errors, ErrorMessages?) -> Unit)?=null){
        this.user.let {
            it.value?.let { usr ->
                usr.token?.accessToken?.let { tk ->
                    val file = File(filePath)
                    // The body is read from the file when the request is written, so the file must
                    // still exist when the call runs.
                    val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    val body = MultipartBody.Part.createFormData("user[avatar]", file.name, requestFile)

                    apiInterface.uploadAvatar(asAuthHeader(tk), body).enqueue(object : Callback<User>{
                        override fun onFailure(call: Call<User>, t: Throwable) {
                            (t as? HttpException)?.let { httpe ->
                                reportError(httpe.code(), call.request(), httpe.message)
                            }
                            t.message?.let { msg ->
                                warn(msg, TAG)
                            }
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                        }

                        override fun onResponse(call: Call<User>, response: Response<User>) {
                            val errorMessagesResponse = response.errorBody()?.string()?.takeIf(String::isNotBlank)?.takeIf { str -> str != "null" }?.let { str ->
                                val gson = Gson()
                                try {
                                    gson.fromJson<ErrorMessages?>(str, object : TypeToken<ErrorMessages?>() {}.type)
                                } catch (ex: Throwable) {
                                    error("Error: ${ex.message}", "JSON")
                                    null
                                }
                            }
                            handleApiResponseCode(call.request(), {
                                response.body()?.let { userBody ->
                                    userBody.token = this@UserModule.user.value?.token
                                    this@UserModule.user.value = userBody
                                    this@UserModule.holdUserData()
                                    callback?.invoke(response.code())
                                } ?: errorCallback?.invoke(Errors.MISSING_DATA, errorMessagesResponse)}, errorCallback, response.code(), errorMessagesResponse)
                        }
                    })
                } ?: errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
            } ?: errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
        } ?: errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
    }

}
