/*
 * Downloads the marker log schemas as one JSON object and stores each top-level entry in the data
 * repository, keyed by its name. getSchemaFromDB later reads one back by the intervention type's
 * value.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.viewmodel.MainViewModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

class SchemaModule(mViewModel: MainViewModel) : AbstractModule(mViewModel) {
    companion object {
        val TAG by lazy { "SchemaModule" }
    }

    @Throws(APIHandler.APIException::class)
    suspend fun fetchSchemasAndStore() {
        log("Fetching marker logs schemas.", TAG)
        val call = apiInterface.getMarkerLogsSchemas(tokenHeader)
        val response = call.execute()
        if (response.isSuccessful) {
            // An empty body returns without storing anything or throwing. Each key of the
            // top-level object becomes one schema, so {"a":{…},"b":{…}} stores two. jsonObject
            // throws if the body is not a JSON object.
            val json = response.body()?.string() ?: return
            val element = Json.parseToJsonElement(json)
            val schemas = mutableListOf<MarkerLogSchema>()
            for (entry in element.jsonObject) {
                schemas.add(MarkerLogSchema(entry.key, entry.value))
            }
            dataRepository.insert(schemas) // Store JSON schema with its ID
            log("updated ${schemas.size} schemas in the database.", TAG)
        } else throw APIHandler.APIException(call, response)
    }

    suspend fun getSchemaFromDB(type: InterventionType): MarkerLogSchema? {
        return dataRepository.getMarkerLogSchema(type.value)
    }
}
