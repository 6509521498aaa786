/*
 * Identifies which screen opened the new-assignment dialog, choosing which tracking event it logs.
 */
package com.calmeno.mj_fleet.ui

enum class NewAssignmentDialogOrigin {
    REPORT,
    ASSIGNMENTS,
    PLACE,
    MARKER,
    CUSTOMER
}
