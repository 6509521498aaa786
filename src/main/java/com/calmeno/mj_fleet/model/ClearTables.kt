/*
 * Deletes the repository's data table by table through the DAO, then optionally wipes the whole
 * database, logging any Error.
 */
package com.calmeno.mj_fleet.model

import com.calmeno.mj_fleet.utils.warn

/**
 * Clear tables
 *
 */
public fun DataRepository.clearTables(full: Boolean): Unit
{
    try
    {
        mDao.clearAssignments()
        mDao.clearCampaigns()
        mDao.clearReports()
        mDao.clearMarkers()
        mDao.clearCustomers()
        mDao.clearVehicles()
        mDao.clearPlants()
        mDao.clearAgencies()
        mDao.clearPlaces()

        // clearAllTables empties every Room table, including ones not cleared above.
        if (full)
        {
            database.clearAllTables()
        }
    }
    catch (error: Error) { warn("Error: ${error.message}", DataRepository.TAG) }

    return
}
