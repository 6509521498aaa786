/*
 * Subclassing TypeToken keeps the ErrorMessages type argument available to Gson at runtime.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.ErrorMessages

class GetCustomerContactsErrorMessagesToken: TypeToken<ErrorMessages?>()
