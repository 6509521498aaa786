/*
 * Writes every customer through mDao inside one Room transaction; an Error from one insert is
 * logged and that customer is skipped.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Customers
import com.calmeno.mj_fleet.utils.warn

internal suspend fun DataRepository.insertCustomersTransaction(customers: Customers) {
    database.withTransaction {
        // An empty list opens and commits a transaction with no writes.
        customers.forEach { customer: Customer -> // Insert the customers into the database
            try {
                mDao.insert(customer)
            } catch (e: Error) {
                warn("Error: ${e.message}", DataRepository.TAG)
            }
        }
    }
}
