/*
 * Wraps insertCustomer in a Room transaction, so it must run in a coroutine.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

import com.calmeno.mj_fleet.model.entities.Customer

suspend fun DataRepository.insertCustomerTx(customer: Customer): Unit
{
    database.withTransaction {
        insertCustomer(customer)
    }

    return
}
