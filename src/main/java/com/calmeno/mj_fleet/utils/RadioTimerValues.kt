/*
 * Pairs each timer choice with a string resource for its label and a duration in milliseconds; for
 * example, FIVE_MINUTES is 5 × 60 × 1000 = 300000 ms.
 */
package com.calmeno.mj_fleet.utils

import androidx.annotation.StringRes
import com.mj_fleet.positif.R

enum class RadioTimerValues(@StringRes val label: Int, val ms: Long) {
	
	ONE_MINUTE(R.string.timer_one_minute, (60 * 1000).toLong()),
	FIVE_MINUTES(R.string.timer_five_minute, (5 * 60 * 1000).toLong()),
	TEN_MINUTES(R.string.timer_ten_minute, (10 * 60 * 1000).toLong()),
	FIFTEEN_MINUTES(R.string.timer_fifteen_minute, (15 * 60 * 1000).toLong()),
	THIRTEEN_MINUTES(R.string.timer_thirteen_minute, (30 * 60 * 1000).toLong()),
	ONE_HOUR(R.string.timer_one_hour, (60 * 60 * 1000).toLong())
	
}
