/*
 * Enumerates the error kinds, from NONE through input, request, access, file and server failures.
 */
package com.calmeno.mj_fleet.utils

enum class Errors {
    NONE,
    UNKNOWN,
    EMPTY_PASSWORD,
    PASSWORD_INVALID,
    EMPTY_EMAIL,
    EMAIL_INVALID,
    REQUEST_FAILURE,
    NOT_LOGGED_IN,
    NOT_ALLOWED,
    NOT_FOUND,
    WAITING_FOR_VALIDATION,
    MISSING_TOKEN,
    MISSING_DATA,
    MISSING_ARGUMENTS,
    FILE_NOT_FOUND,
    MAINTENANCE_MODE,
    TIMEOUT,
    SERVER_ERROR
}
