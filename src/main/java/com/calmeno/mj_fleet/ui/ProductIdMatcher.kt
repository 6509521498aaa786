/*
 * Predicate matching report products whose product id equals that of the product given at
 * construction.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.ReportProduct

class ProductIdMatcher(private val product: ReportProduct) : (ReportProduct) -> Boolean {
    override fun invoke(it: ReportProduct): Boolean {
        return it.productId == product.productId
    }
}
