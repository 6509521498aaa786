/*
 * Gson TypeToken subclass that captures AssignmentUser as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.entities.AssignmentUser

class AssignmentUserTypeToken : TypeToken<AssignmentUser>()
