/*
 * Declares five contact field keys as plain constants without values.
 */
package com.calmeno.mj_fleet.utils

enum class ContactRequestCodes {
    FIRST_NAME,
    LAST_NAME,
    EMAIL,
    PHONE_NUMBER,
    COMMENT
}
