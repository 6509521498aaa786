/*
 * Gson TypeToken subclass that captures TimeSpans as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.entities.TimeSpans

class TimeSpansTypeToken : TypeToken<TimeSpans>()
