/*
 * Gson TypeToken subclass that captures Diameter as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken

class DiameterTypeToken : TypeToken<Diameter>()
