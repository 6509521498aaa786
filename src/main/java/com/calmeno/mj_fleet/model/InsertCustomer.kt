/*
 * Inserts one customer through the DAO, logging and swallowing any Error so the caller continues.
 */
package com.calmeno.mj_fleet.model

import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.utils.warn

internal fun DataRepository.insertCustomer(customer: Customer): Unit
{
    try { mDao.insert(customer) }
    catch (error: Error) { warn("Error: ${error.message}", DataRepository.TAG) }

    return
}
