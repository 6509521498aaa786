/*
 * Names the states of a request, from idle to its finished outcomes.
 */
package com.calmeno.mj_fleet.utils

enum class RequestStates { NONE, IN_PROGRESS, SUCCESS, CANCELED, FAILED }
