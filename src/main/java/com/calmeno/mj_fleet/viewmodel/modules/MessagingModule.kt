/*
 * Default methods here call a messaging REST API through the apiInterface inherited from
 * APIHandler, authorising each request with the access token held in the user LiveData. Every call
 * is enqueued asynchronously. On a transport failure, an HttpException is passed to reportError,
 * the message is logged and errorCallback receives REQUEST_FAILURE. On a response, a success
 * block, errorCallback and the status code go to handleApiResponseCode. Inside that block a
 * non-null body reaches callback, and a null body produces MISSING_DATA. Implementers only supply
 * the two LiveData properties.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import androidx.lifecycle.MutableLiveData

import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Message
import com.calmeno.mj_fleet.model.entities.MessageParams
import com.calmeno.mj_fleet.model.entities.MessageState
import com.calmeno.mj_fleet.model.entities.MessageStateParams
import com.calmeno.mj_fleet.model.entities.Messages
import com.calmeno.mj_fleet.model.entities.MessengerThread
import com.calmeno.mj_fleet.model.entities.MessengerThreads
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.warn

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

interface MessagingModule : APIHandler {

    /**
     * Source of the bearer token. If the user, its token or its accessToken is null, only
     * addMessageAttachment reports NOT_LOGGED_IN; every other method returns without a request or
     * any callback.
     */
    val user: MutableLiveData<User?>
    /**
     * Written only by fetchThreads, after a response with a non-null body.
     */
    val messengerThreads: MutableLiveData<MessengerThreads>

    /**
     * The callback receives just the HTTP status code. The threads themselves are published
     * through messengerThreads before the callback runs, so the callback can read the new value.
     */
    fun fetchThreads(callback: ((Int) -> Unit)?, errorCallback: ((Errors, ErrorMessages?) -> Unit)?) {
        user.value?.token?.let {
            it.accessToken?.let { token ->
                apiInterface.getThreads(asAuthHeader(token)).enqueue(object : Callback<MessengerThreads> {
                    override fun onFailure(call: Call<MessengerThreads>, t: Throwable) {
                        (t as? HttpException)?.let {
                            reportError(it.code(), call.request(), it.message)
                        }
                        t.message?.warn(TAG)
                        errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                    }

                    override fun onResponse(call: Call<MessengerThreads>, response: Response<MessengerThreads>) {
                        // The lambda is the success path, and its receipt of response.code() is
                        // what distinguishes outcomes inside handleApiResponseCode.
                        handleApiResponseCode(call.request(), {
                            response.body()?.let {
                                // LiveData.value must be set on the main thread. Retrofit on
                                // Android delivers enqueue callbacks there by default.
                                messengerThreads.value = it
                                callback?.let { it(response.code()) }
                                // Leaves the block so a delivered body does not also fall through
                                // to the MISSING_DATA error below.
                                return@handleApiResponseCode
                            }

                            // Reached only when the body is null, for example an empty response.
                            errorCallback?.invoke(Errors.MISSING_DATA, null)
                        }, errorCallback, response.code())
                    }
                })
            }
        }
    }

    /**
     * Unlike fetchThreads, nothing is stored; the messages go only to the callback, together with
     * the status code.
     */
    fun fetchMessages(threadId: Long, callback: ((Int, Messages) -> Unit)?, errorCallback: ((Errors, ErrorMessages?) -> Unit)?) {

        user.value?.token?.let {
            it.accessToken?.let { token ->
                apiInterface.getMessages(asAuthHeader(token), threadId).enqueue(object: Callback<Messages> {
                    override fun onFailure(call: Call<Messages>, t: Throwable) {
                        (t as? HttpException)?.let {
                            reportError(it.code(), call.request(), it.message)
                        }
                        t.message?.warn(TAG)
                        errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                    }

                    override fun onResponse(call: Call<Messages>, response: Response<Messages>) {
                        handleApiResponseCode(call.request(), {
                            response.body()?.let { messages ->
                                callback?.let { it(response.code(), messages) }
                                return@handleApiResponseCode
                            }

                            errorCallback?.invoke(Errors.MISSING_DATA, null)
                        }, errorCallback, response.code())
                    }
                })
            }
        }
    }

    /**
     * The message is wrapped in MessageParams for the request body. The callback gets the Message
     * returned by the server, not the one passed in.
     */
    fun sendMessage(threadId: Long, message: Message, callback: ((Int, Message) -> Unit)?, errorCallback: ((Errors, ErrorMessages?) -> Unit)?) {

        user.value?.token?.let {
            it.accessToken?.let { token ->

                val messageParams = MessageParams(message)

                apiInterface.sendMessage(asAuthHeader(token), threadId, messageParams).enqueue(object: Callback<Message> {
                    override fun onFailure(call: Call<Message>, t: Throwable) {
                        (t as? HttpException)?.let {
                            reportError(it.code(), call.request(), it.message)
                        }
                        t.message?.warn(TAG)
                        errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                    }

                    override fun onResponse(call: Call<Message>, response: Response<Message>) {
                        handleApiResponseCode(call.request(), {
                            response.body()?.let { message ->
                                callback?.let { it(response.code(), message) }
                                return@handleApiResponseCode
                            }

                            errorCallback?.invoke(Errors.MISSING_DATA, null)
                        }, errorCallback, response.code())
                    }
                })
            }
        }
    }

    /**
     * Uploads a local file as a multipart part to the given thread and hands back the server's
     * Attachment. This is the only method that reports a missing login.
     */
    fun addMessageAttachment(threadId: Long, filePath: String, callback: ((Int, Attachment) -> Unit)?, errorCallback: ((Errors, ErrorMessages?) -> Unit)?) {

        user.value?.token?.let {
            it.accessToken?.let { token ->

                val file = File(filePath)
                // asRequestBody does not read the file here; its contents are streamed when the
                // request body is written.
                val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                // The part uses the form field "attachment[file]", and the file's own name as the
                // upload filename.
                val body = MultipartBody.Part.createFormData("attachment[file]", file.name, requestFile)

                apiInterface.addMessageAttachment(asAuthHeader(token), threadId, body).enqueue(object: Callback<Attachment> {
                    override fun onFailure(call: Call<Attachment>, t: Throwable) {
                        (t as? HttpException)?.let {
                            reportError(it.code(), call.request(), it.message)
                        }
                        t.message?.warn(TAG)
                        errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                    }

                    override fun onResponse(call: Call<Attachment>, response: Response<Attachment>) {
                        handleApiResponseCode(call.request(), {
                            response.body()?.let { attachment ->
                                callback?.let { it(response.code(), attachment) }
                                return@handleApiResponseCode
                            }

                            errorCallback?.invoke(Errors.MISSING_DATA, null)
                        }, errorCallback, response.code())
                    }
                })
            }
        } ?: let {
            // The inner let yields null when accessToken is null, and the outer let yields null
            // when user.value or its token is null. In all three cases the elvis branch runs;
            // after a successful enqueue it does not.
            errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
        }
    }

    /**
     * The server answers with the whole MessengerThread, but only its states list is passed to the
     * callback.
     */
    fun sendMessageState(threadId: Long, messageState: MessageState, callback: ((Int, List<MessageState>) -> Unit)?, errorCallback: ((Errors, ErrorMessages?) -> Unit)?) {

        user.value?.token?.let {
            it.accessToken?.let { token ->

                val messageStateParams = MessageStateParams(messageState)

                apiInterface.sendMessageState(asAuthHeader(token), threadId, messageStateParams).enqueue(object : Callback<MessengerThread> {

                    override fun onFailure(call: Call<MessengerThread>, t: Throwable) {
                        (t as? HttpException)?.let {
                            reportError(it.code(), call.request(), it.message)
                        }
                        t.message?.warn(TAG)
                        errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                    }

                    override fun onResponse(call: Call<MessengerThread>, response: Response<MessengerThread>) {
                        handleApiResponseCode(call.request(), {
                            response.body()?.let {
                                // The lambda parameter is named block so that it keeps referring
                                // to the response body.
                                callback?.let { block -> block(response.code(), it.states) }
                                return@handleApiResponseCode
                            }

                            errorCallback?.invoke(Errors.MISSING_DATA, null)
                        }, errorCallback, response.code())
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Computed on first access; it is the interface's simple class name, used as the log tag.
         */
        val TAG by lazy { MessagingModule::class.java.simpleName }
    }
}
