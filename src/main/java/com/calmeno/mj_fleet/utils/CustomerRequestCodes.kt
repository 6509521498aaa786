/*
 * Declares twelve customer field keys, from title through address parts to access conditions.
 */
package com.calmeno.mj_fleet.utils

enum class CustomerRequestCodes {
    TITLE,
    FIRST_NAME,
    LAST_NAME,
    REGISTRATION_NUMBER,
    VAT_NUMBER,
    EMAIL,
    PHONE_NUMBER,
    ADDRESS_STREET_1,
    ADDRESS_STREET_2,
    ADDRESS_ZIP_CODE,
    ADDRESS_CITY,
    ACCESS_CONDITIONS
}
