/*
 * Inserts one marker and logs and suppresses both exceptions and errors from the DAO, so neither
 * reaches the caller.
 */
package com.calmeno.mj_fleet.model

import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.utils.warn

internal fun DataRepository.insertMarker(marker: Marker): Unit
{
    try { mDao.insert(marker) }
    catch (exception: Exception) { warn("Error: ${exception.message}", DataRepository.TAG) }
    catch (error: Error) { warn("Error: ${error.message}", DataRepository.TAG) }

    return
}
