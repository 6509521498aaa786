package com.calmeno.mj_fleet.utils

/**
 * Kinds of time period: a break or travel.
 */
enum class TimePeriodType { BREAK, TRAVEL }
