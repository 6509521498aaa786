/*
 * Gson type token for List<Marker>, so JSON arrays deserialize with the element type kept.
 */
package com.calmeno.mj_fleet.services

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.entities.Marker

class MarkerListType : TypeToken<List<Marker>>()
