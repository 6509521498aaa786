/*
 * Declares the app's REST API as a Retrofit interface, and its companion builds and caches the
 * client that serves it. Every request goes through one shared OkHttp client. Its first
 * interceptor adds an accept header plus device, OS and app-version headers. It also turns any
 * exception from the call into an empty response with status 0. Bodies pass through one Gson
 * converter whose Date parsing tries several formats in order. Callers get the proxy from
 * getInstance, which rebuilds it when the server URI passed in differs from the stored one; each
 * endpoint takes its Authorization value as an explicit argument.
 */
package com.calmeno.mj_fleet.interfaces

import android.os.Build
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.model.entities.AddVehicleRecommendationRequest
import com.calmeno.mj_fleet.model.entities.AgenciesParams
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentParams
import com.calmeno.mj_fleet.model.entities.AssignmentsParams
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.AuthParams
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.CampaignsParams
import com.calmeno.mj_fleet.model.entities.CheckTokenPasswordParams
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.model.entities.ContactPatch
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.CustomerParam
import com.calmeno.mj_fleet.model.entities.Customers
import com.calmeno.mj_fleet.model.entities.DangerParam
import com.calmeno.mj_fleet.model.entities.DangerResponse
import com.calmeno.mj_fleet.model.entities.Device
import com.calmeno.mj_fleet.model.entities.DeviceParams
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerLog
import com.calmeno.mj_fleet.model.entities.MarkerLogParam
import com.calmeno.mj_fleet.model.entities.MarkerLogsResponse
import com.calmeno.mj_fleet.model.entities.MarkerParam
import com.calmeno.mj_fleet.model.entities.MarkerParamWrapper
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.Message
import com.calmeno.mj_fleet.model.entities.MessageParams
import com.calmeno.mj_fleet.model.entities.MessageStateParams
import com.calmeno.mj_fleet.model.entities.Messages
import com.calmeno.mj_fleet.model.entities.MessengerThread
import com.calmeno.mj_fleet.model.entities.MessengerThreads
import com.calmeno.mj_fleet.model.entities.NewCampaign
import com.calmeno.mj_fleet.model.entities.NewCampaignResponse
import com.calmeno.mj_fleet.model.entities.OAuthToken
import com.calmeno.mj_fleet.model.entities.ObservationParam
import com.calmeno.mj_fleet.model.entities.ObservationResponse
import com.calmeno.mj_fleet.model.entities.OperationalConstraintCategories
import com.calmeno.mj_fleet.model.entities.Password
import com.calmeno.mj_fleet.model.entities.PasswordCreateParams
import com.calmeno.mj_fleet.model.entities.PasswordExpiration
import com.calmeno.mj_fleet.model.entities.PasswordUpdateParams
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.PlaceParamUpdate
import com.calmeno.mj_fleet.model.entities.Places
import com.calmeno.mj_fleet.model.entities.PlantsParams
import com.calmeno.mj_fleet.model.entities.ReportParams
import com.calmeno.mj_fleet.model.entities.RevokeUserAuthParams
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.model.entities.UserLocationUpdateParams
import com.calmeno.mj_fleet.model.entities.UserUpdateParams
import com.calmeno.mj_fleet.model.entities.Vehicle
import com.calmeno.mj_fleet.model.entities.VehicleList
import com.calmeno.mj_fleet.model.entities.VehicleRecommendationsResponse
import com.calmeno.mj_fleet.model.entities.VehicleStatus
import com.calmeno.mj_fleet.model.entities.VehicleStatusList
import com.calmeno.mj_fleet.model.entities.VehicleStatusParam
import com.calmeno.mj_fleet.utils.warn
import java.io.Serializable
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.EMPTY_RESPONSE
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Client HTTP (Retrofit2)
 */
interface ApiInterface {

    /**
     * Holds the state that every caller shares: the current server URI, the converter, the client
     * and the cached proxy. Properties initialize in declaration order, so client must be set
     * before instance calls newInstance. The application object must already exist, because
     * commonHeaders reads its uuid during this same initialization.
     */
    companion object {
        /**
         * Computed on first use from the interface's simple class name, and used as the log tag
         * for the interceptor's warning.
         */
        val TAG: String by lazy { ApiInterface::class.java.simpleName }

        /**
         * Null until getInstance receives a URI; while it is null, getRetrofit falls back to the
         * built-in base URL. Only getInstance writes it.
         */
        private var apiServerUri: String? = null

        /**
         * Created once and shared by every Retrofit built here and by the two converter helpers at
         * the end of the companion, so all parsing follows the same date rules.
         */
        val converterFactory: GsonConverterFactory by lazy {
            // The registered adapter only deserializes, so Gson still writes Date fields with the
            // setDateFormat pattern. Reading them goes through DateTypeDeserializer and its wider
            // list of accepted formats.
            GsonConverterFactory.create(
                GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateTypeDeserializer())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                    .create())
        }

        /**
         * Ajout des headers
         */
        private val headersInterceptor = Interceptor { chain ->
            val request = chain.request().newBuilder()
                .apply {
                    // addHeader appends rather than replaces, so a request that already carries an
                    // accept header ends up sending two values.
                    addHeader("accept", "application/json; version=1")
                    // commonHeaders is read when a request runs, not when this lambda is created,
                    // so the map is filled by then even though it is declared further down.
                    for (header in commonHeaders) {
                        addHeader(header.key, header.value)
                    }
                }
                .build()
            // Any exception from the rest of the chain is caught here and never reaches the
            // caller, whether it is an I/O failure or an error thrown by the logging interceptor.
            try {
                chain.proceed(request)
            } catch (e: Exception) {
                // Only the message is logged; the exception type and stack trace are dropped.
                warn("Error: ${e.message}", TAG)
                // The substitute response has status 0 and an empty body. OkHttp counts only 200
                // to 299 as successful, so Retrofit delivers this as an error response to
                // onResponse instead of calling onFailure. Callers must check the code to tell a
                // network failure from a server answer.
                Response.Builder()
                        .body(EMPTY_RESPONSE)
                        .code(0)
                        .message("Empty response")
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .build()
            }
        }

        /**
         * The headers interceptor as a function, for ApiInterceptor.
         */
        fun intercept(chain: Interceptor.Chain): Response = headersInterceptor.intercept(chain)

        /**
         * Built once when the companion initializes. The device UUID and OS release are captured
         * at that moment and sent unchanged on every request, and the app version is a fixed
         * literal in this map.
         */
        private val commonHeaders = mapOf(
                "X-Device-UUID" to MJFleetApplication.getInstance().uuid,
                "X-OS" to "android",
                "X-OS-Version" to Build.VERSION.RELEASE,
                "X-App-Version" to "0.0.0.21"
        )

        /**
         * Added after the header interceptor, so if its level is raised it logs requests with the
         * common headers already attached.
         */
        private val loggingInterceptor = HttpLoggingInterceptor().apply {
            // NONE disables logging entirely; the HEADERS or BODY levels would also print the
            // Authorization values that callers pass to each endpoint.
            level = HttpLoggingInterceptor.Level.NONE
        }

        /**
         * One client serves every Retrofit built by getRetrofit, so rebuilding for a new URI keeps
         * the same interceptors and connection pool.
         */
        private val client: OkHttpClient = OkHttpClient.Builder()
                    .apply {
                        // Application interceptors run in the order they are added. Headers are
                        // therefore attached before logging, and the header interceptor's
                        // try/catch wraps both the logging interceptor and the network call.
                        addInterceptor(headersInterceptor)
                        addInterceptor(loggingInterceptor)
                    }
                    .build()

        /**
         * Built during companion initialization while apiServerUri is still null, so the first
         * proxy points at the fallback base URL until getInstance is called with a different
         * value.
         */
        private var instance = newInstance()

        /**
         * Turns a JSON date string into a Date by trying each pattern of DATE_FORMATS in order and
         * returning the first successful parse; converterFactory registers it for every Date
         * field.
         */
        @Suppress("FunctionName")
        class DateTypeDeserializer() : JsonDeserializer<Date> {
            companion object {
                /**
                 * Order matters because SimpleDateFormat.parse(String) ignores text after a match,
                 * so the most detailed patterns come first. For example, "2021-03-04 10:30" fails
                 * the first two patterns at the missing 'T' and is read by the third, which keeps
                 * the time. The fourth pattern would also accept it but drop the time.
                 * "2021-03-04" falls through to the fourth.
                 */
                val DATE_FORMATS = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
                    "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")
            }

            // Throws JsonParseException only when no pattern matches, and that aborts the Gson
            // parse of the whole enclosing body.
            @Throws(JsonParseException::class)
            override fun deserialize(
                element: JsonElement?,
                type: Type?,
                context: JsonDeserializationContext?
            ): Date? {
                // Each attempt creates a new SimpleDateFormat with the device's default locale, so
                // no formatter instance is shared between threads.
                DATE_FORMATS.forEach {
                    try {
                        // Read inside the try, so an object element, whose asString throws, is
                        // treated like a failed parse and the loop moves on to the next pattern.
                        val dateString = element?.asString
                        // A null element skips every pattern and ends in the exception below.
                        if (dateString != null) {
                            // A null parse result continues with the next pattern; a
                            // ParseException does the same through the empty catch.
                            return SimpleDateFormat(it, Locale.getDefault()).parse(dateString) ?: return@forEach
                        }
                    } catch (e: Exception) {
                    }
                }
                // Reached when all four patterns fail; the message shows the element and lists
                // every accepted pattern, one per line.
                throw JsonParseException(
                    "Non parsable date: $element. Supported formats:\n${DATE_FORMATS.joinToString("\n")}"
                )
            }
        }

        fun getInstance(apiServerUri: String? = null) : ApiInterface {
            if (ApiInterface.apiServerUri != apiServerUri) {
                // Server URI has changed, recreate the new instance
                ApiInterface.apiServerUri = apiServerUri
                // The URI is stored first because newInstance reads it through getRetrofit.
                ApiInterface.instance = newInstance()
            }
            return instance
        }

        /**
         * Retrofit creates a dynamic proxy that turns each annotated method below into an HTTP
         * call.
         */
        private fun newInstance(): ApiInterface = getRetrofit().create(ApiInterface::class.java)

        /**
         * Builds a fresh Retrofit on every call from the shared converter and client; only the
         * proxy kept in instance is cached.
         */
        fun getRetrofit(): Retrofit {
            return Retrofit.Builder()
                .baseUrl(apiServerUri ?: "https://api.server.example")
                .addConverterFactory(converterFactory)
                .client(client)
                .build()
        }

        /**
         * Délègue le requestbodyconverter to retrofit
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> requestBodyConverter(type: Type): Converter<RequestBody, T> {
            // Passes empty annotation arrays, so the converter is chosen by type alone, and builds
            // a new Retrofit only to satisfy the factory's signature. The cast is unchecked, so
            // the declared type parameters are not verified at runtime.
            return converterFactory
                .requestBodyConverter(type, arrayOf(), emptyArray(), getRetrofit()) as Converter<RequestBody, T>
        }

        /**
         * Délègue le responsebodyconverter to retrofit
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> responseBodyConverter(type: Type): Converter<ResponseBody, T> {
            // Returns a parser for raw bodies, such as those the ResponseBody endpoints below
            // return, with the same Gson setup including DateTypeDeserializer. Like the request
            // helper, it builds a throwaway Retrofit and casts unchecked.
            return converterFactory
                .responseBodyConverter(type, arrayOf(), getRetrofit()) as Converter<ResponseBody, T>
        }
    }

    /**
     * Reads the marker from under a "marker" key; addMarker and getMarker return this wrapper,
     * while updateMarker returns a bare Marker.
     */
    data class MarkerResponse(val marker: Marker): Serializable

    /**
     * Gson nests the fields, so UpdateCampaignParam(UpdateCampaignStatusParam("closed")) is sent
     * as {"campaign":{"status":"closed"}}.
     */
    data class UpdateCampaignParam(val campaign: UpdateCampaignStatusParam): Serializable

    /**
     * Response counterpart of UpdateCampaignParam: the updated campaign is read from a "campaign"
     * key.
     */
    data class UpdateCampaignResponse(val campaign: Campaign): Serializable

    data class UpdateCampaignStatusParam(val status: String): Serializable

    /**
     * Every endpoint except the two oauth calls takes the Authorization value as its first
     * argument, and Retrofit sends it exactly as given. The caller must supply the full header
     * value, because the interceptor adds no credentials.
     */
    @GET("/api/operator/agencies")
    fun getAgencies(@Header("Authorization") authorization: String): Call<AgenciesParams>

    /**
     * Null arguments are left out of the URL. Each list element becomes its own parameter, so
     * customerIds [1, 2] is sent as two customer_ids[] parameters.
     */
    @GET("/api/operator/assignments")
    fun getAssignmentsForCustomer(@Header("Authorization") authorization: String,
                                    @Query("customer_ids[]") customerIds: List<Long>? = null,
                                    @Query("page") page: Int,
                                    @Query("per_page") per_page: Int,
                                    @Query("include[]") include: List<String>? = null,
                                    @Query("scopes[]") scopes: List<String>? = null,
                                    @Query("order") order: String? = null,
                                    @Query("direction") direction: String? = null): Call<AssignmentsParams>

    /**
     * Unlike the other assignment queries, this one requires order and direction, sends its list
     * under scope[] rather than scopes[], and requires rand. A different rand on each call yields
     * a distinct URL.
     */
    @GET("/api/operator/assignments")
    fun getAssignmentsForMarker(@Header("Authorization") authorization: String,
                                    @Query("marker_id") markerId: Long,
                                    @Query("page") page: Int,
                                    @Query("per_page") per_page: Int,
                                    @Query("order") order: String,
                                    @Query("direction") direction: String,
                                    @Query("include[]") include: List<String>? = null,
                                    @Query("scope[]") scope: List<String>? = null,
                                    @Query("rand") rand: Double): Call<AssignmentsParams>

    /**
     * Same endpoint as the customer query, filtered by a single place_id instead of a list of
     * customer ids.
     */
    @GET("/api/operator/assignments")
    fun getAssignmentsForPlace(@Header("Authorization") authorization: String,
                              @Query("place_id") placeId: Long,
                              @Query("page") page: Int,
                              @Query("per_page") per_page: Int,
                              @Query("include[]") include: List<String>? = null,
                              @Query("scopes[]") scopes: List<String>? = null,
                              @Query("order") order: String? = null,
                              @Query("direction") direction: String? = null): Call<AssignmentsParams>

    /**
     * Every filter is optional, so a call with only the header sends no query string at all.
     */
    @GET("/api/operator/assignments")
    fun getAssignments(@Header("Authorization") authorization: String,
                       @Query("date_from") dateFrom: String? = null,
                       @Query("date_to") dateTo: String? = null,
                       @Query("page") page: Int? = null,
                       @Query("per_page") per_page: Int? = null,
                       @Query("include[]") include: List<String>? = null,
                       @Query("scopes[]") scopes: List<String>? = null): Call<AssignmentsParams>

    /**
     * The list named scopes is sent as include[], not as scopes[].
     */
    @GET("/api/operator/assignments/{id}")
    fun getAssignment(@Header("Authorization") authorization: String,
                      @Path("id") id: Long,
                      @Query("include[]") scopes: List<String>? = null): Call<Assignment>

    /**
     * Replaces the assignment with PUT; assignmentNotified below sends the same body type to the
     * same path with PATCH.
     */
    @PUT("/api/operator/assignments/{id}")
    fun updateAssignment(@Header("Authorization") authorization: String, @Path("id") id: Long, @Body assignmentParams: AssignmentParams): Call<Assignment>

    // Accusé de réception de la mission
    @PATCH("/api/operator/assignments/{id}")
    fun assignmentNotified(@Header("Authorization") authorization: String, @Path("id") id: Long, @Body assignmentParams: AssignmentParams): Call<Assignment>

    /**
     * Compte rendu de fermeture de tâche
     */
    @PUT("/api/operator/assignments/{id}/report")
    fun updateReport(@Header("Authorization") authorization: String, @Path("id") id: Long,  @Body reportParams: ReportParams): Call<Assignment>

    /**
     * Attachements rapport
     */
    @Multipart
    @POST("/api/operator/assignments/{id}/report/attachments")
    fun addReportAttachment(@Header("Authorization") authorization: String,
                            @Path("id") id: Long,
                            @Part parts: MultipartBody.Part): Call<Attachment>

    /**
     * Suppression d'un attachement de rapport
     */
    @DELETE("/api/operator/assignments/{assignment_id}/report/attachments/{id}")
    fun removeReportAttachment(@Header("Authorization") authorization: String,
                               @Path("assignment_id") assignmentId: Long,
                               @Path("id") id: Long): Call<Attachment>

    /**
     * Attachements de discussions
     */
    @Multipart
    @POST("/api/operator/discussions/{id}/attachments")
    fun addMessageAttachment(@Header("Authorization") authorization: String,
                             @Path("id") id: Long,
                             @Part parts: MultipartBody.Part): Call<Attachment>

    /**
     * Attachement d'avatar utilisateur
     */
    @Multipart
    @POST("/api/operator/user/avatar")
    fun uploadAvatar(@Header("Authorization") authorization: String, @Part parts: MultipartBody.Part): Call<User>

    /**
     * Supression d'avatar utilisateur
     */
    @DELETE("/api/operator/user/avatar")
    fun deleteAvatar(@Header("Authorization") authorization: String): Call<User>

    /**
     * Attachements génériques
     */
    @Multipart
    @POST("/api/operator/attachments")
    fun addAttachment(@Header("Authorization") authorization: String,
                      @Query("target_type") targetType: String,
                      @Query("target_id") targetId: Long,
                      @Query("category") category: String,
                      @Part parts: MultipartBody.Part): Call<Attachment>

    @GET("/api/operator/attachments/{id}")
    fun getAttachment(@Header("Authorization") authorization: String, @Path("id") id:Long): Call<ResponseBody>

    /**
     * Raw body handling works as in getAttachment. OkHttp follows redirects by default, so a
     * redirect answer is followed before the body reaches the caller.
     */
    @GET("/api/operator/attachments/{id}/redirection")
    fun getAttachmentRedirection(@Header("Authorization") authorization: String, @Path("id") id:Long): Call<ResponseBody>

    /**
     * Marked deprecated with an empty message, so callers get a compiler warning with no
     * replacement named; the request itself is still sent as declared.
     */
    @Deprecated("")
    @DELETE("/api/operator/markers/attachments/{marker_id}/{id}")
    fun removeMarkerAttachment(@Header("Authorization") authorization: String,
                               @Path("marker_id") markerId: Long,
                               @Path("id") id: Long): Call<Attachment>

    /**
     * Liste les campagnes
     */
    @GET("/api/operator/campaigns")
    fun getCampaigns(@Header("Authorization") authorization: String,
                     @Query("from") from: String? = null,
                     @Query("to") to: String? = null,
                     @Query("page") page: Int,
                     @Query("per_page") per_page: Int,
                     @Query("include[]") include: List<String>? = null): Call<CampaignsParams>

    /**
     * Ajouter une campagne à part entière
     */
    @POST("/api/operator/campaigns")
    fun addCampaign(@Header("Authorization") authorization: String,
                    @Query("include[]") include: List<String>? = null,
                    @Body params: NewCampaign): Call<NewCampaignResponse>

    /**
     * Ajouter une campagne et son assignment
     */
    @POST("/api/operator/campaigns")
    fun addCampaignAndAssignment(@Header("Authorization") authorization: String,
                    @Query("include[]") include: List<String>? = null,
                    @Body params: NewCampaign): Call<NewCampaignResponse>

    /**
     * Mise à jour d'une campagne
     */
    @PATCH("/api/operator/campaigns/{campaign_id}")
    fun updateCampaign(@Header("Authorization") authorization: String,
                       @Path("campaign_id") campaignId: Long,
                       @Body params: UpdateCampaignParam): Call<UpdateCampaignResponse>

    /**
     * Enregistrement du device et détails sur celui-ci
     */
    @POST("/api/operator/user/devices")
    fun updateDevice(@Header("Authorization") authorization: String, @Body deviceParams: DeviceParams): Call<Device>

    /**
     * Obtention du profil de l'utilisateur courant
     */
    @GET("/api/operator/user")
    fun getUser(@Header("Authorization") authorization: String): Call<User>

    /**
     * Mise à jour du profil de l'utilisateur courant
     */
    @PUT("/api/operator/user")
    fun updateRegistrationData(@Header("Authorization") authorization: String,
                               @Body userParams: UserUpdateParams,
                               @Query("registration_token") registrationToken: String? = null): Call<User>

    /**
     * Mise à jour de la localisation de l'utilisateur courant
     */
    @PATCH("/api/operator/user")
    fun updateUserLocation(@Header("Authorization") authorization: String,
                           @Body userLocationUpdateParams: UserLocationUpdateParams,
                           @Query("registration_token") registrationToken: String? = null): Call<User>

    /**
     * Obtention de la vérification de validité du mot de passe
     */
    @GET("/api/operator/user/password_expiration")
    fun checkPasswordValidity(@Header("Authorization") authorization: String): Call<PasswordExpiration>

    /**
     * Vérification du token de mot de passe
     */
    @POST("/api/operator/user/passwords/check_token")
        fun confirmPassword(@Header("Authorization") authorization: String,
                            @Body params: CheckTokenPasswordParams): Call<Void>

    /**
     * Mise à jour du mot de passe de l'utilisateur courant
     */
    @PUT("/api/operator/user/passwords/me")
    fun updatePassword(@Header("Authorization") authorization: String, @Body updateParams: PasswordUpdateParams): Call<Void>

    /**
     * Mot de passe perdu
     */
    @POST("/api/operator/user/passwords")
    fun lostPassword(@Header("Authorization") authorization: String, @Body lostParams: PasswordCreateParams): Call<Password>


    /**
     * Liste des contacts, filtrée par client et éventuellement par site
     */
    @GET("/api/operator/contacts")
    fun getContacts(@Header("Authorization") authorization: String,
                      @Query("customer_id") customerId: Long,
                      @Query("place_id") placeId: Long? = null,
                      @Query("page") page: Int = 1,
                      @Query("per_page") per_page: Int = 100): Call<Contacts>

    /**
     * Same path as getContacts, filtered by customer only. page and per_page default to 1 and 100
     * when the caller omits them.
     */
    @GET("/api/operator/contacts")
    fun getCustomerContacts(@Header("Authorization") authorization: String,
                      @Query("customer_id") customerId: Long,
                      @Query("page") page: Int = 1,
                      @Query("per_page") per_page: Int = 100): Call<Contacts>

    /**
     * Filters contacts by place alone; unlike getContacts, no customer_id is sent.
     */
    @GET("/api/operator/contacts")
    fun getPlaceContacts(@Header("Authorization") authorization: String,
                      @Query("place_id") placeId: Long,
                      @Query("page") page: Int = 1,
                      @Query("per_page") per_page: Int = 100): Call<Contacts>

    /**
     * Mise à jour d'un contact
     */
    @PATCH("/api/operator/contacts/{id}")
    fun updateContact(@Header("Authorization") authorization: String,
                      @Path("id") id: Long,
                      @Body contactPatch: ContactPatch): Call<Contact>

    /**
     * Serializes the whole Contact as the body, whereas updateContact sends only a ContactPatch.
     */
    @POST("/api/operator/contacts")
    fun addContact(@Header("Authorization") authorization: String,
                   @Body contact: Contact): Call<Contact>

    /**
     * Liste des référants
     */
    @GET("/api/operator/customers")
    fun getCustomers(@Header("Authorization") authorization: String,
                      @Query("agency_ids[]") agencyIds: List<Long>? = null,
                      @Query("include[]") include: List<String>? = null,
                      @Query("page") page: Int = 1,
                      @Query("per_page") per_page: Int = 100): Call<Customers>

    /**
     * Creating and updating share CustomerParam; updateCustomer sends it with PATCH to the
     * customer's own path.
     */
    @POST("/api/operator/customers")
    fun addCustomer(@Header("Authorization") authorization: String,
                    @Body customer: CustomerParam): Call<Customer>

    @PATCH("/api/operator/customers/{id}")
    fun updateCustomer(@Header("Authorization") authorization: String,
                       @Path("id") id: Long,
                       @Body customer: CustomerParam): Call<Customer>

    /**
     * Relevés et anomalies
     */
    @POST("/api/operator/report_items")
    fun addObservation(@Header("Authorization") authorization: String,
                    @Body observation: ObservationParam): Call<ObservationResponse>

    /**
     * Posts to the same report_items path as addObservation. Only the body and response types
     * differ, so the serialized DangerParam decides what the server creates.
     */
    @POST("/api/operator/report_items")
    fun addDanger(@Header("Authorization") authorization: String,
                    @Body danger: DangerParam): Call<DangerResponse>

    /**
     * Liste des sites
     */
    @GET("/api/operator/places")
    fun getPlaces(@Header("Authorization") authorization: String,
                  @Query("agency_ids[]") agencyIds: List<Long>? = null,
                  @Query("customer_ids[]") customerIds: List<Long>? = null,
                  @Query("marker_ids[]") markerIds: List<Long>? = null,
                  @Query("assignment_ids[]") assignmentIds: List<Long>? = null,
                  @Query("include[]") include: List<String>? = null,
                  @Query("ne_latitude") neLatitude: Double? = null,
                  @Query("ne_longitude") neLongitude: Double? = null,
                  @Query("sw_latitude") swLatitude: Double? = null,
                  @Query("sw_longitude") swLongitude: Double? = null,
                  @Query("latitude") latitude: Double? = null,
                  @Query("longitude") longitude: Double? = null,
                  @Query("page") page: Int = 1,
                  @Query("per_page") per_page: Int = 100): Call<Places>

    /**
     * Parameter order does not affect the URL: id fills the path and include is appended as query
     * parameters.
     */
    @GET("/api/operator/places/{id}")
    fun getPlace(@Header("Authorization") authorization: String,
                 @Query("include[]") include: List<String>? = null,
                 @Path("id") id: Long): Call<Place>

    /**
     * Création d'un site
     */
    @POST("/api/operator/places")
    fun addPlace(@Header("Authorization") authorization: String, @Body placeParam: PlaceParamUpdate): Call<Place>

    /**
     * Modification d'un site
     */
    @PATCH("/api/operator/places/{id}")
    fun updatePlace(@Header("Authorization") authorization: String,
                    @Path("id") id: Long,
                    @Query("include[]") include: List<String>? = null,
                    @Body placeParam: PlaceParamUpdate): Call<Place>

    /**
     * Liste des devices
     */
    @GET("/api/operator/markers")
    fun getMarkers(@Header("Authorization") authorization: String,
                  @Query("references[]") references: List<String>? = null,
                  @Query("customer_id") customerId: Long? = null,
                  @Query("place_id") placeId: Long? = null,
                  @Query("category[]") category: List<String>? = null,
                  @Query("status") status: Int? = null,
                  @Query("search") search: String? = null,
                  @Query("ne_latitude") neLatitude: Double? = null,
                  @Query("ne_longitude") neLongitude: Double? = null,
                  @Query("sw_latitude") swLatitude: Double? = null,
                  @Query("sw_longitude") swLongitude: Double? = null,
                  @Query("latitude") latitude: Double? = null,
                  @Query("longitude") longitude: Double? = null,
                  @Query("radius") radius: Double? = null,
                  @Query("include[]") include: List<String>? = null,
                  @Query("page") page: Int = 1,
                  @Query("per_page") per_page: Int): Call<Markers>

    /**
     * Sends the wrapper type as the body and reads the created marker back inside MarkerResponse.
     */
    @POST("/api/operator/markers")
    fun addMarker(@Header("Authorization") authorization: String,
                  @Query("include[]") include: List<String>? = null,
                  @Body markerParam: MarkerParamWrapper): Call<MarkerResponse>

    /**
     * Takes a MutableList where sibling methods take a List; Retrofit expands both into repeated
     * include[] parameters in the same way.
     */
    @GET("/api/operator/markers/{marker_id}")
    fun getMarker(@Header("Authorization") authorization: String,
                  @Path("marker_id") id: Long,
                  @Query("include[]") include: MutableList<String>? = null): Call<MarkerResponse>

    /**
     * Sends a MarkerParam directly, not the wrapper that addMarker uses, and reads a bare Marker
     * back.
     */
    @PATCH("/api/operator/markers/{id}")
    fun updateMarker(@Header("Authorization") authorization: String,
                 @Path("id") id: Long,
                 @Query("include[]") include: List<String>? = null,
                 @Body markerParam: MarkerParam): Call<Marker>

    /**
     * Sends only marker_id, with no paging parameters.
     */
    @GET("/api/operator/marker_logs")
    fun getMarkerLogs(@Header("Authorization") authorization: String,
                     @Query("marker_id") id: Long): Call<MarkerLogsResponse>

    /**
     * Schemas come back as a raw body, so the caller parses them itself, for example through
     * responseBodyConverter.
     */
    @GET("/api/operator/marker_logs/schemas")
    fun getMarkerLogsSchemas(@Header("Authorization") authorization: String): Call<ResponseBody>

    @POST("/api/operator/marker_logs")
    fun createMarkerLog(@Header("Authorization") authorization: String,
                                @Body markerLogParam: MarkerLogParam): Call<MarkerLog>

    /**
     * Liste les restrictions d'exploitation
     */
    @GET("/api/manager/agencies/{agency_id}/operational_constraint_categories")
    fun getOperatingConstraintCategories(@Header("Authorization") authorization: String,
                                         @Path("agency_id") agencyId: Long): Call<OperationalConstraintCategories>

    /**
     * Création ou renew de token
     */
    @POST("/oauth/token")
    fun getToken(@Body authParams: AuthParams): Call<OAuthToken>

    /**
     * Révocation de token
     */
    @POST("/oauth/revoke")
    fun revokeToken(@Body revokeTokenParams: RevokeUserAuthParams): Call<Void>

    /**
     * Liste des discussions
     */
    @GET("/api/operator/discussions")
    fun getThreads(@Header("Authorization") authorization: String): Call<MessengerThreads>

    /**
     * Fetches one discussion; its messages come separately from getMessages.
     */
    @GET("/api/operator/discussions/{id}")
    fun getThread(@Header("Authorization") authorization: String, @Path("id") id:Long): Call<MessengerThread>

    @GET("/api/operator/discussions/{id}/messages")
    fun getMessages(@Header("Authorization") authorization: String, @Path("id") id:Long): Call<Messages>

    /**
     * Posting a message and changing a discussion's state address the same discussion id in the
     * path.
     */
    @POST("/api/operator/discussions/{id}/messages")
    fun sendMessage(@Header("Authorization") authorization: String,
                    @Path("id") id:Long,
                    @Body messageParams: MessageParams): Call<Message>

    /**
     * Sends only MessageStateParams, but the response is the whole MessengerThread.
     */
    @PUT("/api/operator/discussions/{id}/state")
    fun sendMessageState(@Header("Authorization") authorization: String,
                    @Path("id") id:Long,
                    @Body messageParams: MessageStateParams): Call<MessengerThread>


    /**
     * Annuaire des installations
     */
    @GET("/api/operator/plants")
    fun getPlants(@Header("Authorization") authorization: String): Call<PlantsParams>

    /**
     * Véhicules
     */
    @GET("/api/operator/user/vehicle_statuses")
    fun getVehicleStatuses(@Header("Authorization") authorization: String,
                           @Query("page") page: Int,
                           @Query("per_page") per_page: Int): Call<VehicleStatusList>

    /**
     * owner_type and owner_id choose whose vehicles are listed; both are required, as are page and
     * per_page.
     */
    @GET("/api/operator/vehicles")
    fun getVehicles(@Header("Authorization") authorization: String,
                    @Query("owner_type") ownerType: String,
                    @Query("owner_id") ownerId: Long,
                    @Query("include[]") include: List<String>? = null,
                    @Query("page") page: Int,
                    @Query("per_page") per_page: Int): Call<VehicleList>

    @GET("/api/operator/vehicles/{id}")
    fun getVehicle(@Header("Authorization") authorization: String, @Path("id") id:Long): Call<Vehicle>

    /**
     * Vehicle statuses live under the current user's path: POST creates one, and PUT with an id
     * replaces it.
     */
    @POST("/api/operator/user/vehicle_statuses")
    fun addVehicleStatus(@Header("Authorization") authorization: String,
                         @Body vehicleStatusParam: VehicleStatusParam): Call<VehicleStatus>

    @PUT("/api/operator/user/vehicle_statuses/{id}")
    fun updateVehicleStatus(@Header("Authorization") authorization: String,
                            @Path("id") id:Long,
                         @Body vehicleStatusParam: VehicleStatusParam): Call<VehicleStatus>

    /**
     * Returns Call<Void>, so only the status code tells the caller whether the request succeeded,
     * and that code is 0 when the interceptor caught a failure.
     */
    @POST("/api/operator/vehicle_recommendations")
    fun addVehickeRecommandation(@Header("Authorization") authorization: String,
                         @Body addVehicleRecommendationRequest: AddVehicleRecommendationRequest): Call<Void>

    /**
     * Lists the recommendations for a single marker per call.
     */
    @GET("/api/operator/vehicle_recommendations")
    fun getVehicleRecommandations(@Header("Authorization") authorization: String,
                                  @Query("marker_id") markerId: Long): Call<VehicleRecommendationsResponse>

    /**
     * Removes a recommendation by its own id, without the marker id.
     */
    @DELETE("/api/operator/vehicle_recommendations/{vehicle_recommendation_id}")
    fun removeVehicleRecommandation(@Header("Authorization") authorization: String,
                                  @Path("vehicle_recommendation_id") id: Long): Call<Void>

    /**
     * The parameter vehicleStatusId fills the {id} path segment, and exactly one multipart part is
     * uploaded per call.
     */
    @Multipart
    @POST("/api/operator/user/vehicle_statuses/{id}/attachments")
    fun addVehicleStatusAttachment(@Header("Authorization") authorization: String,
                            @Path("id") vehicleStatusId: Long,
                            @Part parts: MultipartBody.Part): Call<Attachment>

    /**
     * Needs both the vehicle status id and the attachment id in the path, in the same way as
     * removeReportAttachment.
     */
    @DELETE("/api/operator/user/vehicle_statuses/{vehicle_status_id}/attachments/{id}")
    fun removeVehicleStatusAttachment(@Header("Authorization") authorization: String,
                                      @Path("vehicle_status_id") vehicleStatusId: Long,
                                      @Path("id") id: Long): Call<Attachment>
}
