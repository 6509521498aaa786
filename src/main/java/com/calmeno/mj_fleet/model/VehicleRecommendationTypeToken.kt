/*
 * Gson TypeToken subclass that captures VehicleRecommendation as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.entities.VehicleRecommendation

class VehicleRecommendationTypeToken : TypeToken<VehicleRecommendation>()
