/*
 * Gson TypeToken subclass that captures VehicleCategory as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.entities.VehicleCategory

class VehicleCategoryTypeToken : TypeToken<VehicleCategory>()
