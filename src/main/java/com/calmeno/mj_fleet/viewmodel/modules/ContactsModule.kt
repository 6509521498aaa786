/*
 * Creates, lists and updates a customer's contacts through the API for the signed-in user, using
 * blocking Retrofit calls inside suspend functions. Adding and updating need a token and throw
 * APIHandler.APIException on a failed response. Listing returns an empty Contacts when there is no
 * token or the request fails.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import androidx.lifecycle.MutableLiveData
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose

internal interface ContactsModule : APIHandler {

    val user: MutableLiveData<User?>

    suspend fun addContact(contact: Contact): Contact {
        verbose("Add contact $contact", TAG)
        contact.log(TAG)
        // The !! throws before any request is made when there is no user or token.
        val call = apiInterface.addContact(
            user.value?.token?.accessToken!!.asAuthHeader(),
            contact
        )
        val response = call.execute()
        // The exception gets both the call and the response.
        if (!response.isSuccessful) throw APIHandler.APIException(call, response)
        return response.body()!!
    }

    suspend fun getCustomerContactsSync(
        customerId: Long,
    ): Contacts {
        val token = user.value?.token?.accessToken
        if (token != null) {
            // A failed response is not thrown; it falls through to an empty Contacts.
            val response = apiInterface.getContacts(token.asAuthHeader(), customerId).execute()
            if (response.isSuccessful) return response.body()!!
        }
        return Contacts()
    }

    suspend fun updateContact(contact: Contact): Contact {
        verbose("Update contact $contact", TAG)
        contact.log(TAG)
        // Only contact.patch is sent as the body; the id goes as a separate argument.
        val call = apiInterface.updateContact(
            user.value?.token?.accessToken!!.asAuthHeader(),
            contact.id,
            contact.patch
        )
        val response = call.execute()
        if (!response.isSuccessful) throw APIHandler.APIException(call, response)
        return response.body()!!
    }

    companion object {
        val TAG by tag<ContactsModule>()
    }
}
