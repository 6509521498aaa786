/*
 * Gson TypeToken subclass that captures Contact as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.entities.Contact

class ContactTypeToken : TypeToken<Contact>()
