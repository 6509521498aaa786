/*
 * Gson type token that carries the generic ErrorMessages type at runtime.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.ErrorMessages

internal class GetContactsErrorMessagesToken : TypeToken<ErrorMessages>()
