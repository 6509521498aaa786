/*
 * Gson TypeToken subclass that captures LocationSectors as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken

class LocationSectorsTypeToken : TypeToken<LocationSectors>()
