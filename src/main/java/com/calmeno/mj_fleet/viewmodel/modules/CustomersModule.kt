package com.calmeno.mj_fleet.viewmodel.modules

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.calmeno.mj_fleet.model.ErrorType
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.CustomerParam
import com.calmeno.mj_fleet.model.entities.Customers
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * Contains all the API calls for customer controler.
 */
interface CustomersModule : APIHandler {

    /**
     * Add customer in the server.
     * @param param - content of the customer to be created.
     * @return The created customer; throws an APIException with the server error message if not successful.
     */
    suspend fun addCustomer(param: CustomerParam): Customer {
        verbose("Add customer $param", TAG)
        // Serialized only for the log line below; a Gson failure leaves s null and the request
        // still goes out.
        val s: String? = param?.let {
            try {
                Gson().toJson(it, CustomerParam::class.java)
            } catch (e: Exception) {
                Log.e("JSON", "Error: ${e.message}")
                null
            }
        }
        log("Customer : $s", ReportsModule.TAG)

        // The !! throws NullPointerException when no user or access token is set, before any
        // request is made.
        val call = apiInterface.addCustomer(
            asAuthHeader(user.value?.token?.accessToken!!),
            param
        )

        val response = call.execute()

        if (!response.isSuccessful) {
            // If the failed response has no error body, the exception is built from call and
            // response; otherwise the body text becomes the message.
            val errorBody = response.errorBody()?.string()
                ?: throw APIHandler.APIException(call, response)

            throw APIHandler.APIException(
                response.code(),
                errorBody,
                "",
                "post",
                "",
                ErrorType.CUSTOMER
            )
        }
        // The created customer is stored locally before it is returned.
        val customer = response.body()!!
        dataRepository.insert(customer)
        return customer
    }

    /**
     * Get one page of customer records from the server.
     * @param pageSize - Number of customers per page.
     * @param page - Page position in the list of customers.
     * @return The customers of the requested page.
     */
    suspend fun fetchCustomersPagedSync(
        pageSize: Int,
        page: Int
    ): List<Customer> {

        log("fetching customers page $page", TAG)
        val result = mutableListOf<Customer>()
        // Without a token this returns an empty list and sends no request.
        user.value?.token?.accessToken?.let {
            apiInterface.getCustomers(
                asAuthHeader(it),
                page = page,
                per_page = pageSize
            ).execute().body()!!.let { r ->
                result.addAll(r)
            }
        }
        return result
    }

    /**
     * Fetches all customer pages, stores them locally and records the update time.
     */
    @Suppress("NestedBlockDepth")
    suspend fun fetchCustomersSync(preferences: SharedPreferences): List<Customer> {
        log("Starging fetchCustomersSync", TAG)

        val result = mutableListOf<Customer>()
        val pageSize = 40
        var page = 1
        var done = false
        try {
            while (done.not()) {
                // Pages start at 1; the post-increment requests the current page, then advances.
                val r = fetchCustomersPagedSync(pageSize, page++)
                result.addAll(r)
                // A short page ends the loop. Example: 85 customers gives pages of 40, 40 and 5.
                // With exactly 80, a fourth request returns 0 and stops.
                if (r.size < pageSize) {
                    done = true
                }
                // Each page is stored as it arrives, so pages saved before a failure stay in the
                // DB.
                insertCustomers(Customers(r))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            log("error during fetch ${e.message}", AssignmentsModule.TAG)
            // in case of fetch error, return the cached data
            with(result) {
                // On failure, partial results are dropped and the whole cached list is returned,
                // leaving the timestamp unchanged.
                clear()
                addAll(getCustomersFromDb())
            }
            return result
        }

        with(preferences.edit()) {
            // Written only after every page succeeded; epoch milliseconds.
            putLong("last_customers_update", Date().time)
            apply()
        }
        log("Done fetchCustomersSync (${result.size} customumers found)", TAG)
        return result
    }

    /**
     * Gets all the customers from the local Db.
     * @return Returns a list of customers.
     */
    suspend fun getCustomersFromDb(): Customers {
        return dataRepository.getCustomers()
    }

    fun getFlowCustomers(): Flow<List<Customer>> {
        return dataRepository.mDao.flowCustomers
    }

    /**
     * Insert some customers records into the local DB.
     * @param customers - Content of the new records to insert.
     */
    suspend fun insertCustomers(customers: Customers) {
        dataRepository.insertSync(customers)
    }

    /**
     * Updates customer records.
     * @param id - Unique customer identifier.
     * @param param - Content of the customer to be modified.
     * @return Content of the updated customer.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun updateCustomer(id: Long, param: CustomerParam): Customer {
        verbose("Update customer $id $param", TAG)
        val call = apiInterface.updateCustomer(
            asAuthHeader(user.value?.token?.accessToken!!),
            id,
            param
        )

        // Retrofit gives a null body on an unsuccessful response, so the !! throws here.
        val customer = call.execute().body()!!
        dataRepository.insert(customer)
        return customer
    }

    companion object {
        val TAG: String by lazy {
            CustomersModule::class.java.simpleName
        }
    }

    /**
     * Holds the token every call reads.
     */
    val user: MutableLiveData<User?>
}
