/*
 * Gson type token used to deserialize a single User.
 */
package com.calmeno.mj_fleet.services

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.entities.User

class UserTypeToken : TypeToken<User>()
