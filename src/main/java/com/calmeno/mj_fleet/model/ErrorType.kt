/*
 * Categories kept in ErrorReport.type to tell failing operations apart.
 */
package com.calmeno.mj_fleet.model

enum class ErrorType {
    UNKNOWN, CR, MARKER, CUSTOMER, SCHEMAS
}
