/*
 * Gson TypeToken subclass that captures Schedule as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.entities.Schedule

class ScheduleTypeToken : TypeToken<Schedule>()
