/*
 * Gson TypeToken subclass that captures ClearanceCauses as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken

class ClearanceCausesTypeToken : TypeToken<ClearanceCauses>()
