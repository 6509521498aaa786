/*
 * Gson type token that keeps the generic type List<SyncService.CustomerToSave> available at
 * runtime, so JSON arrays deserialize into typed customer entries.
 */
package com.calmeno.mj_fleet.services

import com.google.gson.reflect.TypeToken

class CustomerToSaveListType : TypeToken<List<SyncService.CustomerToSave>>()
