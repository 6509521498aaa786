/*
 * Pairs each API outcome with its HTTP status code; OFFLINE's 0 is no HTTP status.
 */
package com.calmeno.mj_fleet.utils

enum class APIResponse(val code: Int) {
    OFFLINE(0),
    SUCCESS(200),
    CREATED(201),
    ACCEPTED(202),
    UNKNOWN(400),
    DENIED(401),
    UNAUTHORIZED(403),
    NOT_FOUND(404),
    INVALID(422),
    SERVER_ERROR(500),
    MAINTENANCE_MODE(503),
    TIMEOUT(504)
}
