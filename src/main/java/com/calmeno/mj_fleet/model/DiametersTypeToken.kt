/*
 * Gson TypeToken subclass that captures Diameters as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken

class DiametersTypeToken : TypeToken<Diameters>()
